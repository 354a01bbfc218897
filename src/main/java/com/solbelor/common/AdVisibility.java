package com.solbelor.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ads are in play while the device is online; before the first look they are on.
 */
public final class AdVisibility {
	private static boolean online = true;

	public static boolean isAdDisabled() {
		return !online;
	}

	public static boolean isAdShown() {
		return online;
	}

	public static void updateAdVisibility(Activity activity) {
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active. That counts as offline, and
		// ads stay off.
		NetworkInfo network = manager.getActiveNetworkInfo();
		online = network != null && network.isConnected();
	}
}
