/*
 * Runs off the main thread, recycling every cached bitmap and frame bitmap, then drops the
 * activity's references to its scene and view.
 */
package com.solbelor.age.framework;

import com.solbelor.age.bitmap.BitmapCache;
import com.solbelor.age.frame.FrameCache;

final class ActivityCleanupThread extends Thread {
	final AbsGameActivity activity;

	ActivityCleanupThread(final AbsGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		BitmapCache.recycleAll();
		FrameCache.releaseAll();
		this.activity.scene = null;
		this.activity.gameView = null;
	}
}
