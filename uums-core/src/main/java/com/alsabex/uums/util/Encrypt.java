/*
 * Delegates encrypt to a per-instance Md5 object's getMD5ofStr and returns its result.
 */
package com.alsabex.uums.util;

public class Encrypt {
	private Md5 md5 = new Md5();
	
	
	public String encrypt(String userPassword) {
		return md5.getMD5ofStr(userPassword);
	}
}
