/*
 * Handles a tap on a row's download button. It opens the item's url through UrlOpener, with
 * backupUrl as the fallback, then reports action 1 with the advertised package name to AdApi and
 * prints any ApiException. The item is looked up in the adapter's items by the stored position at
 * click time.
 */
package com.solbelor.ad2;

import android.view.View;

import com.solbelor.common.DeviceInfo;
import com.solbelor.service.ad.api.AdApi;
import com.solbelor.service.error.ApiException;

final class BannerDownloadListener implements View.OnClickListener
{
	final BannerAdapter adapter;
	private final int position;

	BannerDownloadListener(BannerAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v)
	{

		UrlOpener.openUrl(this.adapter.context, 
				((BannerItem) this.adapter.items.get(this.position)).info.url,
				((BannerItem) this.adapter.items.get(this.position)).info.backupUrl);
		try {
			AdApi.reportAction(
					this.adapter.context.getPackageName(),
					DeviceInfo.getDeviceId(this.adapter.context),
					((BannerItem) this.adapter.items.get(this.position)).info.packageName,
					1);
		} catch (ApiException e) {
			e.printStackTrace();
		}

	}
}
