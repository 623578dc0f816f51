/*
 * Declares one operation taking a single string and returning a string.
 */
package com.alsabex.uums.services;

public interface IABRoleService {

	public String getAbrolePrivilByUserLoginnameByHa(String jsonInParam);
}
