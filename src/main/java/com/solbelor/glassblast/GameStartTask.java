/*
 * Runs on the game handler after initialize to set up the ad banner and show an ad message for the
 * activity.
 */
package com.solbelor.glassblast;

import com.solbelor.ad2.AdManager;

final class GameStartTask implements Runnable {
	final GameActivity activity;

	GameStartTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AdManager.initBanner(activity);
		AdManager.showMessage(activity);
	}
}
