package com.solbelor.common;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfo {
	/**
	 * The device's id as Android gives it to an app; null or empty when there is none.
	 */
	public static String getDeviceId(Context context) {
		// The setting is read on every call, and nothing is cached here.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
