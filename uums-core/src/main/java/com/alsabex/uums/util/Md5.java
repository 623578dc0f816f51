/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters; a null string
 * throws NullPointerException.
 */
package com.alsabex.uums.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，用于保存用户密码
 */
public class Md5 {

	/**
	 * @return 字符串(UTF-8)的MD5摘要，32位小写十六进制
	 */
	public String getMD5ofStr(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				// Masking turns the signed byte into 0 to 255, so -1 prints "ff" rather than
				// "ffffffff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these paths are not expected
			// to run.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
