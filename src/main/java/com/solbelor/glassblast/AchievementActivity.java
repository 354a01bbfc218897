/*
 * Loads the achievements with the application context, lists them through an AchievementAdapter,
 * and has the adapter recycle its bitmaps when the activity is destroyed.
 */
package com.solbelor.glassblast;

import android.app.ListActivity;
import android.os.Bundle;

import com.solbelor.glassblast.achievement.AchievementManager;
import com.solbelor.glassblast.adapter.AchievementAdapter;

/**
 * Lists every achievement, a full cup for the completed ones.
 */
public class AchievementActivity extends ListActivity {
	private AchievementAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the adapter is built, because the adapter receives getAllAchievements'
		// result when it is constructed.
		AchievementManager.loadAchievements(getApplicationContext());
		adapter = new AchievementAdapter(this, AchievementManager.getAllAchievements());
		setListAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.recycleBitmaps();
	}
}
