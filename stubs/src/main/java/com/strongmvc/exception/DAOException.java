/*
 * Stand-in for the outside framework class com.strongmvc.exception.DAOException, which can't be had:
 * an unchecked exception with the constructors the project calls.
 */
package com.strongmvc.exception;

public class DAOException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DAOException(Throwable cause) {
		super(cause);
	}
}
