/*
 * Static hub for a cross-promotion banner and a one-off upgrade or message dialog, shared across
 * the app process. loadAds starts AdInfoLoader, which fills adList, bannerChance, upgradeInfo,
 * msgInfo and the version baselines. prepareAssets loads the banner art, initBanner builds a
 * BannerDialog from adList, and showBanner and showMessage then display what is ready. initBanner
 * does nothing until the loader has set a non-empty adList, and showMessage does nothing while the
 * message background is not loaded. Every public method except prepareAssets returns at once when
 * AdVisibility reports ads disabled.
 */
package com.solbelor.ad2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.solbelor.common.AdVisibility;
import com.solbelor.common.storage.Prefs;
import com.solbelor.service.ad.model.MessageInfo;
import com.solbelor.service.ad.model.UpgradeInfo;

import java.util.List;
import java.util.Random;

public final class AdManager
{

	/**
	 * Raw list of AppAdItem set by AdInfoLoader, with ads for installed apps removed.
	 */
	static List adList;
	private static boolean bannerReady = false;
	/**
	 * Percent chance that showBanner opens the banner, compared with a draw of 0 to 99; every
	 * failure path resets it to 0.
	 */
	static int bannerChance = 0;
	static int lastBannerVersion = 0;
	static int lastUpgradeVersion = 0;
	static UpgradeInfo upgradeInfo;
	static MessageInfo msgInfo;

	private static MessageDialog messageDialog;
	private static BannerDialog bannerDialog;

	public static void showBanner()
	{
		if (AdVisibility.isAdDisabled()) {
			return;
		}
		if (adList != null && adList.size() > 0 && bannerReady) {
			Random rand = new Random();
			int chance = rand.nextInt(100);

			// Example: a bannerChance of 30 shows the banner when chance is 0 to 29, which is 30
			// of the 100 values; 0 never shows it, and 100 or more always does.
			if (bannerChance - chance > 0) {
				bannerDialog.show();
			}
		}
	}

	public static void showMessage(Activity activity)
	{
		if (AdVisibility.isAdDisabled()) {
			return;
		}
		try {

			// A null background means no message assets are loaded, and nothing is shown.
			if (AdAssets.messageBackground == null)
				return;

			if (upgradeInfo != null) {
				// Raising lastUpgradeVersion in memory keeps the upgrade from showing twice in
				// this process; unlike the message version, it is not written to Prefs.
				if (upgradeInfo.version > lastUpgradeVersion) {
					lastUpgradeVersion = upgradeInfo.version;
					messageDialog = new MessageDialog(activity, upgradeInfo);
					messageDialog.show();
				}

			} else {

				// The message version is saved before the dialog is built, so AdInfoLoader drops
				// this message on later launches even if showing it fails.
				if (msgInfo != null && msgInfo.version > lastBannerVersion) {
					Prefs.putInt(activity.getApplicationContext(),
							"banner_ad_msg_version", msgInfo.version);
					lastBannerVersion = msgInfo.version;
					messageDialog = new MessageDialog(activity, msgInfo);
					messageDialog.show();
				}
			}

		} catch (Exception e) {
		}
	}

	public static void loadAds(Context context)
	{
		if (AdVisibility.isAdDisabled()) {
			return;
		}
		AdInfoLoader loader = new AdInfoLoader(context);
		loader.start();
	}

	public static void reportEvent(Context context, String event)
	{
		if (AdVisibility.isAdDisabled()) {
			return;
		}
		AdReporter reporter = new AdReporter(context, event);
		Thread t = new Thread(reporter);
		t.start();
	}

	public static void prepareAssets(Context context)
	{
		// OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Both paths
		// free what was loaded and set bannerChance to 0, so showBanner never opens a half-built
		// banner.
		try {
			AdAssets.loadBannerAssets(context);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			AdAssets.releaseBannerAssets();
			bannerChance = 0;
			bannerReady = false;
		} catch (Exception e) {
			AdAssets.releaseBannerAssets();
			bannerChance = 0;
			bannerReady = false;
		}
	}

	public static void initBanner(Context context)
	{
		if (AdVisibility.isAdDisabled()) {
			return;
		}
		if (adList != null && adList.size() > 0) {
			try {
				bannerDialog = new BannerDialog(context);
				bannerDialog.setAdItems(adList);
				bannerReady = true;
			} catch (Exception e) {
				e.printStackTrace();
				// On failure bannerReady stays false and bannerChance is 0, which blocks
				// showBanner even though adList is non-empty.
				AdAssets.releaseBannerAssets();
				bannerReady = false;
				bannerChance = 0;
			}
			Log.e("", "========" + bannerReady);
		}

	}

	static int getVersionCode(Context context)
	{
		String apkName = context.getPackageName();
		// Falls back to 1 when the package is not found.
		int versionCode = 1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(apkName, 0);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}
}
