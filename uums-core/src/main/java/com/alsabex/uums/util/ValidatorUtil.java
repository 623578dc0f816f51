/*
 * Static string checks, each of which returns false for null instead of throwing.
 */
package com.alsabex.uums.util;

import java.util.regex.Pattern;

/**
 * 校验工具
 */
public class ValidatorUtil {

	/** 固定电话或手机：区号-号码[-分机]，或7到8位号码，或11位手机号 */
	private static final Pattern TELEPHONE = Pattern.compile(
			"^((0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?|1\\d{10})$");

	/** 传真：区号-号码[-分机]，或7到8位号码 */
	private static final Pattern FAX = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");

	/**
	 * Whitespace alone counts as empty, so "  " gives false.
	 */
	public static boolean isNotEmptyIgnoreBlank(String str) {
		return str != null && str.trim().length() > 0;
	}

	public static boolean isTelephone(String str) {
		// The hyphen after the area code is optional, so 0791-8888888 and 07918888888 both match.
		return str != null && TELEPHONE.matcher(str).matches();
	}

	public static boolean isFax(String str) {
		return str != null && FAX.matcher(str).matches();
	}
}
