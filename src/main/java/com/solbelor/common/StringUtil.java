package com.solbelor.common;

public final class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Fills the pattern's one placeholder, e.g. "CLEAR %s GLASSES" with 5.
	 */
	public static String format(String pattern, Object arg) {
		// String.format uses the default locale. Extra arguments beyond the placeholders are
		// ignored.
		return String.format(pattern, arg);
	}
}
