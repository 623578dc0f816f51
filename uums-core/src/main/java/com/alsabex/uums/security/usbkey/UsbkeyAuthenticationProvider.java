/*
 * Authenticates a UsbkeyAuthenticationToken. IUserManager finds the user whose USB-key value
 * matches, and that user's login name goes through UserDetailsService, so a key login gets the
 * same authorities and UserInfo as a password login. No password is checked: a matching key value
 * is the whole credential.
 */
package com.alsabex.uums.security.usbkey;

import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.usermanage.IUserManager;
import com.strongmvc.exception.SystemException;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.AuthenticationProvider;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.checker.AccountStatusUserDetailsChecker;

/**
 * USB-Key登录的认证提供者：按USB-Key编号查出其用户，再按该用户的登录名装载用户。
 */
public class UsbkeyAuthenticationProvider implements AuthenticationProvider {

	private IUserManager userManager;

	private UserDetailsService userDetailsService;

	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		String usbkey = (String) authentication.getPrincipal();
		TUumsBaseUser baseUser;
		try {
			// A SystemException and an unmatched key both end as BadCredentialsException, so the
			// caller sees a single kind of failure.
			baseUser = userManager.getUserInfoByUsbkey(usbkey);
		} catch (SystemException e) {
			// 没有读到USB-Key(空编号)
			throw new BadCredentialsException(e.getMessage());
		}
		if (baseUser == null) {
			throw new BadCredentialsException("USB-Key" + usbkey + "没有对应的用户！");
		}
		UserDetails user = userDetailsService.loadUserByUsername(baseUser.getUserLoginname());
		// Rejects a disabled, locked or expired account found through the key.
		new AccountStatusUserDetailsChecker().check(user);
		// Keeps the key value as credentials and marks the token authenticated.
		UsernamePasswordAuthenticationToken result = new UsernamePasswordAuthenticationToken(user,
				authentication.getCredentials(), user.getAuthorities());
		result.setDetails(authentication.getDetails());
		return result;
	}

	public boolean supports(Class authentication) {
		return UsbkeyAuthenticationToken.class.isAssignableFrom(authentication);
	}

	public void setUserManager(IUserManager userManager) {
		this.userManager = userManager;
	}

	public void setUserDetailsService(UserDetailsService userDetailsService) {
		this.userDetailsService = userDetailsService;
	}
}
