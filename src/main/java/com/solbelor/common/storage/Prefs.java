/*
 * Wraps one private SharedPreferences file named "glassblast". Each getter reads that file, and
 * each setter applies its single change with commit, which writes it synchronously before
 * returning.
 */
package com.solbelor.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's one preferences file.
 */
public final class Prefs {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("glassblast", Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return preferences(context).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		return preferences(context).getString(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	/**
	 * The game's switches (sound, first run, first banner run) are on until set off.
	 */
	public static boolean getBoolean(Context context, String key) {
		// A key that was never written reads true, so on a new install every switch starts on.
		return preferences(context).getBoolean(key, true);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).commit();
	}
}
