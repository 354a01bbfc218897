/*
 * Base activity for full-screen games, whose subclasses set up the game in initialize, called from
 * onCreate. The lifecycle callbacks start the view's loop on resume, pause it on pause and stop
 * the view on stop. exit stops the view and hands bitmap and frame recycling to a background
 * ActivityCleanupThread before finishing.
 */
package com.solbelor.age.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.age.framework.scene.GameScene;
import com.solbelor.age.framework.view.GameView;

public abstract class AbsGameActivity extends Activity {
	protected GameView gameView;
	protected GameScene scene;

	private boolean recycleOnExit = true;

	public final void exit() {
		if (this.gameView != null) {
			this.gameView.stop();
			this.gameView = null;
		}

		// Recycling runs on its own thread so the caller is not blocked; that thread also clears
		// scene and gameView afterwards.
		if (this.recycleOnExit) {
			Thread thread = new ActivityCleanupThread(this);
			thread.start();
		}

		this.finish();
	}

	protected abstract void initialize();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature is requested before initialize, because Android accepts it only before
		// a content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.gc();
		System.gc();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean flag = false;

		// Search is swallowed, and Back resumes the view instead of leaving, so neither reaches
		// the default activity handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.gameView.resume();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The loop is paused only while the scene reports running; scene is not null-checked, so
		// it must be set whenever gameView is.
		if ((this.gameView != null) && this.scene.isRunning()) {
			this.gameView.getLoop().pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.gameView != null) {
			this.gameView.getLoop().start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this.gameView != null) {
			this.gameView.stop();
		}
	}
}
