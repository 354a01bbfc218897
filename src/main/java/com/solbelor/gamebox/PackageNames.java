package com.solbelor.gamebox;

import android.content.Context;

public final class PackageNames {
	private static String packageName;

	/**
	 * The game's package name, looked up once.
	 */
	public static String getCachedPackageName(Context context) {
		// The first context's package name is kept for the rest of the process.
		if (packageName == null) {
			packageName = context.getPackageName();
		}
		return packageName;
	}
}
