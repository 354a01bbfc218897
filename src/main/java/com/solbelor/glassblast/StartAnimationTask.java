/*
 * Posted by FirstPage with a 2-second delay; starts the fade animation on the splash image.
 */
package com.solbelor.glassblast;

final class StartAnimationTask implements Runnable {
	final FirstPage page;

	StartAnimationTask(FirstPage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		page.backgroundView.startAnimation(page.fadeAnimation);
	}
}
