/*
 * Declares a single save operation taking one string and returning a string.
 */
package com.alsabex.uums.services;

public interface IBaseLogService {

	public String saveBaseLog(String jsonInParam);
}
