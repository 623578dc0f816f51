/*
 * Stand-in for the outside framework class com.strongmvc.exception.ServiceException, which can't be had:
 * an unchecked exception with the constructors the project calls.
 */
package com.strongmvc.exception;

public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException() {
		super();
	}

	public ServiceException(String message) {
		super(message);
	}
}
