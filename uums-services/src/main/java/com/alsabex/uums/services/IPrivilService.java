/*
 * Declares four operations; every method accepts one string and returns a string, leaving encoding
 * to implementations.
 */
package com.alsabex.uums.services;

public interface IPrivilService {

	public String getPrivilInfosByUserLoginNameByHa(String jsonInParam);

	public String queryPrivils(String jsonInParam);

	public String getPrivilInfosByPrivilCode(String jsonInParam);
	
	public String getAllPrivil(String jsonInParam);
}
