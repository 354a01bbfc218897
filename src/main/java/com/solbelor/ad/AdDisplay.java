/*
 * Supplies the game with a cached ad banner and its market link, both read from the preference
 * file that AdLoadTask writes. The constructor starts an AdManager, which downloads in the
 * background, and then, once a version above zero has been saved, decodes whatever banner file is
 * already on storage. A banner fetched by that download is therefore seen only by later instances.
 */
package com.solbelor.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.solbelor.common.StorageUtils;

import java.io.File;

public final class AdDisplay {
	private Context context;
	private AdManager manager;
	private SharedPreferences preferences;
	private Drawable banner = null;
	private boolean portrait;

	public AdDisplay(Context context) {
		this.context = context;
		this.portrait = true;
		
		this.manager = new AdManager(this.context);

		this.preferences = this.context.getSharedPreferences(
				"game_ad_version_preference",
				Context.MODE_PRIVATE);

		int ver = this.preferences.getInt(
				"game_ad_version", -1);

		if (ver > 0) {
			String filename = this.portrait ? "/sdcard/.gameAd/"
					+ "AD_PORTRAIT.jpg"
					: "/sdcard/.gameAd/"
							+ "AD_LANDSCAPE.jpg";

			final File file = new File(filename);

			StorageUtils.prepareFile(file);

			if (file.exists()) {
				this.banner = Drawable.createFromPath(filename);
			} else {
				this.banner = null;
			}
		}
	}

	/**
	 * Returns null when the ad was marked clicked or when the stored link equals this app's
	 * package name, so an ad pointing at this same package is hidden. Otherwise it returns the
	 * banner, which is null if no file was decoded.
	 */
	public final Drawable getAdBanner() {
		boolean clicked = this.preferences.getBoolean(
				"game_ad_isclicked", false);

		if (!clicked
				&& (!this.context.getPackageName().equals(
						this.preferences.getString(
								"game_ad_marketlink",
								"")))) {
			return this.banner;
		}
		return null;
	}

	public final String getMarketLink() {
		return this.preferences.getString(
				"game_ad_marketlink",
				"");
	}
}
