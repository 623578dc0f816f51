/*
 * Authenticates a CaAuthenticationToken in three steps. The gateway checks the request package and
 * original text, the login name is taken from the returned attributes, and UserDetailsService plus
 * Spring's account-status checker produce the principal. The result is an authenticated
 * UsernamePasswordAuthenticationToken that keeps the original text as credentials.
 */
package com.alsabex.uums.security.ca;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.AuthenticationProvider;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.checker.AccountStatusUserDetailsChecker;

/**
 * CA证书登录的认证提供者：由CA认证网关(caAuthentication)验证证书认证请求包和认证原文，
 * 再按网关返回的UMS.UserID(没有时为证书主题中的personID)作为登录名装载用户。
 */
public class CaAuthenticationProvider implements AuthenticationProvider {

	private AbstractCaAuthentication caAuthentication;

	private UserDetailsService userDetailsService;

	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		CaAuthenticationInfo info = new CaAuthenticationInfo();
		info.setCaKey((String) authentication.getPrincipal());
		info.setValidInfo((String) authentication.getCredentials());
		try {
			// The gateway's returned object replaces the local one, so every later read uses what
			// it returns.
			info = caAuthentication.authentication(info);
		} catch (Exception e) {
			// A gateway error becomes a service failure, kept apart from the rejected-certificate
			// case below.
			throw new AuthenticationServiceException(e.getMessage(), e);
		}
		// 网关拒绝了证书：失败原因记入登录日志
		if (!info.isSuccess()) {
			throw new BadCredentialsException(info.getErrorMsg());
		}
		String loginName = (String) info.getAttrMap().get("UMS.UserID");
		// An empty UMS.UserID counts as absent; for example, "" falls back to personID.
		if (loginName == null || "".equals(loginName)) {
			loginName = (String) info.getAttrMap().get("personID");
		}
		UserDetails user = userDetailsService.loadUserByUsername(loginName);
		// Rejects a disabled, locked or expired account after the name has been found.
		new AccountStatusUserDetailsChecker().check(user);
		// The three-argument constructor marks the token authenticated.
		UsernamePasswordAuthenticationToken result = new UsernamePasswordAuthenticationToken(user,
				authentication.getCredentials(), user.getAuthorities());
		result.setDetails(authentication.getDetails());
		return result;
	}

	public boolean supports(Class authentication) {
		return CaAuthenticationToken.class.isAssignableFrom(authentication);
	}

	public void setCaAuthentication(AbstractCaAuthentication caAuthentication) {
		this.caAuthentication = caAuthentication;
	}

	public void setUserDetailsService(UserDetailsService userDetailsService) {
		this.userDetailsService = userDetailsService;
	}
}
