package com.solbelor.glassblast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solbelor.age.framework.view.GameView;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.scene.SceneManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the game as its host would: launch, the surface's callbacks, frames and touches.
 */
public final class GameHarness {
	public GameActivity activity;
	public GameController controller;
	public GameView view;
	public final Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);

	/** MediaPlayer.create answers null under Robolectric until it is given media info. */
	public static void giveMediaInfo() {
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Runs the main looper until the activity finishes, as the loading thread ends. */
	public static void idleUntilFinishing(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Loads the game's resources through LoadActivity, then starts GameActivity and its scene. */
	public static GameHarness start() throws InterruptedException {
		giveMediaInfo();
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		idleUntilFinishing(load);
		Intent next = shadowOf(load).getNextStartedActivity();
		GameHarness game = new GameHarness();
		game.activity = Robolectric.buildActivity(GameActivity.class, next).setup().get();
		game.view = (GameView) game.activity.findViewById(R.id.game_view);
		game.view.surfaceChanged(game.view.getHolder(), 0, 480, 854);
		game.controller = SceneManager.mainScene.getController();
		return game;
	}

	/** One frame of the game loop: update, then draw to the screen bitmap. */
	public void frame() {
		controller.update();
		controller.render(new Canvas(screen));
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** A tap: down and up at a point of the 480x854 screen, then a frame. */
	public void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		frame();
	}
}
