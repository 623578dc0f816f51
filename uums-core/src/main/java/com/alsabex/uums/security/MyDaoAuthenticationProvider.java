/*
 * Replaces the password check of Spring Security's DAO provider with a mode picked by
 * authenticationType. "database" compares the presented password with the stored one through the
 * configured encoder and optional salt source. "ldap" binds to the directory under baseDn with a
 * filter built from userKeyAttribute and the login name. A null credential or a failed check
 * raises BadCredentialsException.
 */
package com.alsabex.uums.security;

import com.alsabex.ldap.dao.LdapTemplateForSortPaged;

import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.security.AuthenticationException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.dao.DaoAuthenticationProvider;
import org.springframework.security.userdetails.UserDetails;

public class MyDaoAuthenticationProvider extends DaoAuthenticationProvider {
	
	private LdapTemplateForSortPaged ldapTemplate;
	/**
	 * Directory attribute matched against the login name in ldap mode; baseDn is the search base
	 * passed to the bind.
	 */
	private String userKeyAttribute = "CN";
	private String baseDn = "";
	/**
	 * Compared case-insensitively with "database" and "ldap"; any other value leaves authenticated
	 * false, so every login fails.
	 */
	private String authenticationType = "database";

	@Override
	protected void additionalAuthenticationChecks(UserDetails userDetails,
			UsernamePasswordAuthenticationToken authentication)
			throws AuthenticationException {

		Object salt = null;
		
		// Tested before the toString call below, which would otherwise throw a
		// NullPointerException instead of a credentials error.
		if (authentication.getCredentials() == null) {
			throw new BadCredentialsException(messages.getMessage(
					"AbstractUserDetailsAuthenticationProvider.badCredentials",
					"Bad credentials"),
					isIncludeDetailsObject() ? userDetails : null);
		}

		String presentedPassword = authentication.getCredentials().toString();

		boolean authenticated = false;

		if ("database".equalsIgnoreCase(authenticationType)) {
			// With no salt source configured the salt passed to the encoder stays null.
			if (this.getSaltSource() != null) {
				salt = this.getSaltSource().getSalt(userDetails);
			}
			authenticated = this.getPasswordEncoder().isPasswordValid(
					userDetails.getPassword(), presentedPassword, salt);
		} else if ("ldap".equalsIgnoreCase(authenticationType)) {
			String userName = authentication.getName();
			// EqualsFilter escapes special characters in the user name. For example, attribute
			// "CN" and name "u01" produce "(CN=u01)". An empty password is refused before binding,
			// since many directories take such a bind as anonymous and report success.
			EqualsFilter filter = new EqualsFilter(userKeyAttribute,userName);
			authenticated = presentedPassword.length() > 0 && ldapTemplate.authenticate(baseDn, filter.toString(),
					presentedPassword);
		}
		
		// The user details are attached to the exception only when the parent is configured to
		// include them.
		if (!authenticated) {
			throw new BadCredentialsException(messages.getMessage(
					"AbstractUserDetailsAuthenticationProvider.badCredentials",
					"Bad credentials"),
					isIncludeDetailsObject() ? userDetails : null);
		}
	}

	public LdapTemplateForSortPaged getLdapTemplate() {
		return ldapTemplate;
	}

	public void setLdapTemplate(LdapTemplateForSortPaged ldapTemplate) {
		this.ldapTemplate = ldapTemplate;
	}

	public String getUserKeyAttribute() {
		return userKeyAttribute;
	}

	public void setUserKeyAttribute(String userKeyAttribute) {
		this.userKeyAttribute = userKeyAttribute;
	}

	public String getBaseDn() {
		return baseDn;
	}

	public void setBaseDn(String baseDn) {
		this.baseDn = baseDn;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

}
