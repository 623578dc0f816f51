/*
 * Contract for CA login backends: fill in and return the given authentication info.
 */
package com.alsabex.uums.security.ca;

public abstract class AbstractCaAuthentication{
	public abstract CaAuthenticationInfo authentication(CaAuthenticationInfo caAuthenticationInfo) throws Exception;
}
