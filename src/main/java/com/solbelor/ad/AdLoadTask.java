/*
 * Fetches the ad listing through AdDataService and refreshes the local ad files and preferences
 * when the listing's count changes. loadAd writes into the AdManager it was given, so that
 * manager's preferences and orientation must be set before execute. Any failure is printed and
 * swallowed, and the task's result is always null.
 */
package com.solbelor.ad;

import android.os.AsyncTask;

import com.solbelor.common.FileDownloader;
import com.solbelor.highscore.service.AdDataService;
import com.solbelor.logging.AppLog;

import java.io.IOException;
import java.util.List;

final class AdLoadTask extends AsyncTask {
	final AdManager adManager;

	AdLoadTask(final AdManager loader) {
		this.adManager = loader;
	}

	private Integer loadAd() {
		try {
			this.adManager.adData = AdDataService.ScoreClient
					.fetch(this.adManager.portrait);

			int prevVersion = this.adManager.preferences.getInt(
					"game_ad_version", -1);
			// totalCount acts as the ad version, and the stored default is -1, so the first fetch
			// downloads unless totalCount is -1.
			if (prevVersion != this.adManager.adData.totalCount) {
				int size = this.adManager.adData.pageSize;
				List<String> images = this.adManager.adData.entries;

				for (int i = 0; i < size; ++i) {
					String url = images.get(i);
					String fileName = this.adManager.portrait ? "/sdcard/.gameAd/"
							+ "AD_PORTRAIT.jpg"
							: "/sdcard/.gameAd/"
									+ "AD_LANDSCAPE.jpg";
					try {
						FileDownloader.downloadFile(url, fileName);
					} catch (IOException e) {
						AppLog.logger.log(this.adManager.getClass(), "Load Images "+fileName + " Exception");
						e.printStackTrace();
					}
				}

				// A failed fetch throws before these writes, so the old version stays and the next
				// task retries; a failed single download is only logged and does not stop them.
				this.adManager.preferences.edit()
						.putInt("game_ad_version",
								this.adManager.adData.totalCount).commit();

				this.adManager.preferences.edit()
						.putString("game_ad_marketlink",
								this.adManager.adData.nextToken).commit();

				this.adManager.preferences.edit().putBoolean(
						"game_ad_isclicked", false).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected final Object doInBackground(final Object... args) {
		return this.loadAd();
	}
}
