/*
 * Runs on the main thread. Message 1 signals that loading has ended: it calls onLoadComplete, then
 * finishes the loading activity. Other messages are ignored.
 */
package com.solbelor.age.framework;

import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler {
	final AbsLoadingActivity activity;

	LoadingHandler(final AbsLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// loading has finished
		case 1:
			this.activity.onLoadComplete();
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
