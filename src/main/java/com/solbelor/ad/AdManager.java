/*
 * Opens the same preference file AdDisplay reads, fixes orientation to portrait, then immediately
 * starts an AdLoadTask that fills adData in the background.
 */
package com.solbelor.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbelor.highscore.model.HighScoreList;

public final class AdManager {
	private Context context;
	boolean portrait;
	SharedPreferences preferences;
	HighScoreList adData;

	public AdManager(final Context context) {
		this.context = context;
		this.portrait = true;

		this.preferences = this.context.getSharedPreferences(
				"game_ad_version_preference",
				Context.MODE_PRIVATE);

		new AdLoadTask(this).execute(new Void[] { null });
	}
}
