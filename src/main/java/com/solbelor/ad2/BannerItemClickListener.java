/*
 * Handles a tap on a banner row: it dismisses the dialog, opens the item's url with backupUrl as
 * the fallback, then reports action 1 to AdApi with the package name. It reads the URLs from
 * itemList and the package name from adList at the same position. This works because setAdItems
 * builds itemList from adList in order.
 */
package com.solbelor.ad2;

import android.view.View;
import android.widget.AdapterView;

import com.solbelor.common.DeviceInfo;
import com.solbelor.service.ad.model.AppAdItem;
import com.solbelor.service.ad.api.AdApi;
import com.solbelor.service.error.ApiException;

final class BannerItemClickListener implements AdapterView.OnItemClickListener
{
	final BannerDialog dialog;

	BannerItemClickListener(BannerDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		dialog.dismiss();
		UrlOpener.openUrl(this.dialog.context, 
				((BannerItem) this.dialog.itemList.get(position)).info.url,
				((BannerItem) this.dialog.itemList.get(position)).info.backupUrl);

		try {
			AdApi.reportAction(
					this.dialog.context.getPackageName(),
					DeviceInfo.getDeviceId(this.dialog.context),
					((AppAdItem) this.dialog.adList.get(position)).packageName,
					1);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
}
