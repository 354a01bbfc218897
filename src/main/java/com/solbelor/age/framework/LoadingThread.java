/*
 * Loads resources off the main thread, then calls finishLoading, so completion is signalled only
 * after loading ends.
 */
package com.solbelor.age.framework;

final class LoadingThread extends Thread {
	final AbsLoadingActivity activity;

	LoadingThread(final AbsLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.loadResources();
		this.activity.finishLoading();
	}
}
