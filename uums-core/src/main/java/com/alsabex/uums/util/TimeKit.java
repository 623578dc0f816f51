/*
 * Static date helpers that format dates with SimpleDateFormat and shift them by calendar days.
 */
package com.alsabex.uums.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class TimeKit {

	/**
	 * @param format "long"为"yyyy-MM-dd HH:mm:ss"，其它值作为日期格式
	 */
	private static String pattern(String format) {
		return "long".equals(format) ? "yyyy-MM-dd HH:mm:ss" : format;
	}

	/**
	 * 格式化日期
	 */
	public static String formatDate(Date date, String format) {
		if (date == null) {
			return "";
		}
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. A bad
		// pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern(format)).format(date);
	}

	/**
	 * 当前时间
	 */
	public static String now(String format) {
		return formatDate(new Date(), format);
	}

	/**
	 * 日期加上天数
	 */
	public static Date getDateAddDayhByDate(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Negative days move backwards, and the month rolls over as needed: Jan 31 plus 1 gives
		// Feb 1.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
}
