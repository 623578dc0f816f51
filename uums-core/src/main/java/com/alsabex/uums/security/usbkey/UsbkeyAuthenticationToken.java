/*
 * An unauthenticated USB-key login request whose principal and credentials are both the key value.
 */
package com.alsabex.uums.security.usbkey;

import org.springframework.security.providers.AbstractAuthenticationToken;

/**
 * USB-Key登录的认证请求：USB-Key的编号。
 */
public class UsbkeyAuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 1L;

	private final String usbkey;

	public UsbkeyAuthenticationToken(String usbkey) {
		// Starts with no authorities and stays unauthenticated.
		super(null);
		this.usbkey = usbkey;
	}

	public Object getPrincipal() {
		return usbkey;
	}

	public Object getCredentials() {
		return usbkey;
	}
}
