package com.solbelor.age.framework;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Shows the loading view, loads on a LoadingThread and hands on to the subclass's completion on
 * the UI thread.
 */
public abstract class AbsLoadingActivity extends Activity {
	private Handler handler;

	protected abstract void initView();

	protected abstract void loadResources();

	protected abstract void onLoadComplete();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before the loading thread starts, because finishLoading sends
		// through it.
		this.handler = new LoadingHandler(this);
		this.initView();
		new LoadingThread(this).start();
	}

	/**
	 * Sends message 1 to the handler made in onCreate. Calling this before onCreate would hit a
	 * null handler.
	 */
	final void finishLoading() {
		this.handler.sendEmptyMessage(1);
	}
}
