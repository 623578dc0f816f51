/*
 * Unchecked exception for LDAP operations that are not supported. It keeps the causing throwable
 * as rootCause and builds its message from that cause's message.
 */
package com.alsabex.ldap.exception;

@SuppressWarnings({"serial","unused"})
public class LdapNotSupportException extends RuntimeException {

	/** 引发此异常的原始异常 */
	private Throwable rootCause;
	public LdapNotSupportException() {
		super();
	}

	public LdapNotSupportException(String message) {
		super(message);
	}
	
	public LdapNotSupportException(Throwable t) {
		// The message is the cause's own message, or null when no cause is given.
		super(getAllMessage(t));
		this.rootCause = t;
	}

	private static String getAllMessage(Throwable t) {
		String message = null;
		if (t != null) {
			message = t.getMessage();
		}
		return message;
	}
	
	public LdapNotSupportException(String code, String message, Throwable t) {
		// Joins both messages with CRLF: "Bad" with cause message "x" gives "Bad\r\nx", and a null
		// cause adds the text "null".
		super(message + "\r\n" + getAllMessage(t));
		this.rootCause = t;
	}
	public Throwable getRootCause() {
		return rootCause;
	}
}
