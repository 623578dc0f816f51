/*
 * An unauthenticated login request holding the CA request package as principal and the original
 * text as credentials.
 */
package com.alsabex.uums.security.ca;

import org.springframework.security.providers.AbstractAuthenticationToken;

/**
 * CA证书登录的认证请求：证书认证请求包(caKey)和认证原文(validInfo)。
 */
public class CaAuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 1L;

	private final String caKey;

	private final String validInfo;

	public CaAuthenticationToken(String caKey, String validInfo) {
		// No authorities are given, and the token stays unauthenticated until a provider replaces
		// it.
		super(null);
		this.caKey = caKey;
		this.validInfo = validInfo;
	}

	public Object getPrincipal() {
		return caKey;
	}

	public Object getCredentials() {
		return validInfo;
	}
}
