/*
 * Small string and time checks. getDate and isBeyondOneMinute share DATE_FORMAT and Locale.CHINA,
 * so a stamp written by one parses in the other.
 */
package com.privalio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 是否是11位的大陆手机号（1开头，第二位3-9）
	 */
	public static boolean isMobileNumber(String phone) {
		// E.g. "13800000000" matches, while "12800000000" fails at the second digit.
		return phone.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 年龄选项转成年龄数字，如"25"或"25岁"得25
	 */
	public static int getAge(String age) {
		// Every non-digit is stripped first; a string with no digits leaves "" and parseInt throws
		// NumberFormatException.
		return Integer.parseInt(age.replaceAll("\\D", ""));
	}

	/**
	 * 当前时间，格式yyyy-MM-dd HH:mm:ss
	 */
	public static String getDate() {
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
	}

	/**
	 * getDate()所记的时间到现在是否已满一分钟
	 */
	public static boolean isBeyondOneMinute(String time) throws ParseException {
		Date date = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(time);
		// An elapsed time of exactly 60000 ms already counts as a full minute.
		return System.currentTimeMillis() - date.getTime() >= 60 * 1000;
	}

	/**
	 * 距离（米）是否够1公里
	 */
	public static boolean isKilometer(int distance) {
		return distance >= 1000;
	}
}
