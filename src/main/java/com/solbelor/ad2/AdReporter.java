/*
 * Sends one named event to AdApi with this app's package name, the device id and action code 0. It
 * runs on the thread AdManager.reportEvent starts for it, and an ApiException is only printed.
 */
package com.solbelor.ad2;

import android.content.Context;

import com.solbelor.common.DeviceInfo;
import com.solbelor.service.ad.api.AdApi;
import com.solbelor.service.error.ApiException;

final class AdReporter implements Runnable
{
	private final String event;
	private final Context context;

	AdReporter(Context context, String event)
	{
		this.context = context;
		this.event = event;
	}

	public final void run()
	{
		try {
			AdApi.reportAction(
					context.getPackageName(),
					DeviceInfo.getDeviceId(context),
					event, 0);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
}
