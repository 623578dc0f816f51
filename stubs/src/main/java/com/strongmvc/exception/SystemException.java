/*
 * Stand-in for the outside framework class com.strongmvc.exception.SystemException, which can't be had:
 * an unchecked exception with the constructors the project calls.
 */
package com.strongmvc.exception;

public class SystemException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SystemException(String message) {
		super(message);
	}

	public SystemException(Throwable cause) {
		super(cause);
	}

	public SystemException(String message, Throwable cause) {
		super(message, cause);
	}
}
