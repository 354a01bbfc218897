/*
 * Fetches ad data on its own thread and leaves the result in AdManager's package-wide static
 * fields for the UI-side methods to read. run calls AdApi with the device id, locale, SDK level
 * and package name, copies the reply into AdManager and drops ads for apps already on the device.
 * It then sets the version baselines and handles the first-run case. Of the upgrade prompt and the
 * message it keeps at most one, and it loads the message assets only when one survives.
 * AdManager.initBanner finds no ads until this thread has assigned adList.
 */
package com.solbelor.ad2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solbelor.common.DeviceInfo;
import com.solbelor.common.storage.Prefs;
import com.solbelor.service.ad.model.AdInfo;
import com.solbelor.service.ad.model.AppAdItem;
import com.solbelor.service.ad.api.AdApi;
import com.solbelor.service.error.ApiException;

import java.util.Locale;

final class AdInfoLoader extends Thread
{
	private final Context context;

	AdInfoLoader(Context context)
	{
		this.context = context;
	}

	public final void run()
	{
		try {
			AdInfo adInfo = AdApi.getAdInfo(DeviceInfo.getDeviceId(context),
					Locale.getDefault().getDisplayLanguage(), Locale
							.getDefault().getCountry(), Build.VERSION.SDK_INT,
					context.getPackageName());

			AdManager.adList = adInfo.adList;
			AdManager.bannerChance = adInfo.bannerChance;
			AdManager.upgradeInfo = adInfo.upgradeInfo;
			AdManager.msgInfo = adInfo.msgInfo;

			if (AdManager.adList != null) {
				// drop ads for apps that are already installed
				for (int i = AdManager.adList.size() - 1; i >= 0; i--) {
					try {
						// getPackageInfo returns only for an installed package, so that ad is
						// removed; NameNotFoundException means the app is not installed, and the
						// catch keeps the ad. Walking i from the end means a removal never shifts
						// an entry still to be visited.
						if (context.getPackageManager().getPackageInfo(
								((AppAdItem) AdManager.adList.get(i)).packageName,
								0) != null) {
							AdManager.adList.remove(i);
						}
					} catch (PackageManager.NameNotFoundException e) {
						continue;
					} catch (Exception e) {
						continue;
					}
				}
			}

		} catch (ApiException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These baselines are set even when the API call failed: the installed versionCode for
		// upgrades, and the last message version saved in Prefs for messages.
		AdManager.lastUpgradeVersion = AdManager.getVersionCode(this.context);
		AdManager.lastBannerVersion = Prefs.getInt(this.context,
				"banner_ad_msg_version", 0);

		// On a first run any upgrade offer is dropped by raising the baseline to its version. The
		// flag is cleared only after reportFirstRun returns, so an ApiException leaves it set and
		// the report is tried again on the next run.
		if (Prefs.getBoolean(this.context, "banner_ad_first_run")) {
			try {
				if (AdManager.upgradeInfo != null) {
					AdManager.lastUpgradeVersion = AdManager.upgradeInfo.version;
					AdManager.upgradeInfo = null;
				}
				AdApi.reportFirstRun(
						this.context.getPackageName(),
						DeviceInfo.getDeviceId(this.context));
				Prefs.putBoolean(this.context, "banner_ad_first_run", false);
			} catch (ApiException e) {
				e.printStackTrace();
			}
		}

		// Example: with installed versionCode 5, an upgradeInfo.version of 6 keeps the upgrade,
		// loads the message assets and drops msgInfo, so the upgrade wins; a version of 5 or lower
		// drops the upgrade instead.
		if (AdManager.upgradeInfo != null) {
			if (AdManager.upgradeInfo.version > AdManager.lastUpgradeVersion) {
				AdAssets.loadMessageAssets(context);
				AdManager.msgInfo = null;
			} else {
				AdManager.upgradeInfo = null;
			}
		}

		// msgInfo survives only if its version exceeds the one showMessage saved in Prefs, so each
		// message is shown once across launches.
		if (AdManager.msgInfo != null) {
			if (AdManager.msgInfo.version > AdManager.lastBannerVersion) {
				AdAssets.loadMessageAssets(context);
			} else {
				AdManager.msgInfo = null;
			}
		}
	}
}
