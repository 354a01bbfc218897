package com.solbelor.glassblast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.solbelor.age.framework.view.GameView;
import com.solbelor.glassblast.scene.SceneManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the game in its host, Robolectric, from the splash to the menu, and draws the
 * menu to target/menu.png. Run it with: mvn -B test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
	@Test
	public void start() throws Exception {
		GameHarness.giveMediaInfo();
		FirstPage splash = Robolectric.buildActivity(FirstPage.class).setup().get();
		System.out.println("up: FirstPage (the splash)");
		// the splash waits 2 s, then fades out over 4 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		Activity load = Robolectric.buildActivity(LoadActivity.class, intent).setup().get();
		System.out.println("up: " + load.getClass().getSimpleName() + " (loading)");
		GameHarness.idleUntilFinishing(load);
		intent = shadowOf(load).getNextStartedActivity();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		System.out.println("up: " + game.getClass().getSimpleName());

		// the surface's part: created (the loop's thread starts), then its size
		GameView view = (GameView) game.findViewById(R.id.game_view);
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 480, 854);
		Thread.sleep(2000);
		view.surfaceDestroyed(view.getHolder());

		Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
		SceneManager.mainScene.getController().update();
		SceneManager.mainScene.getController().render(new Canvas(screen));
		File png = new File("target/menu.png");
		FileOutputStream out = new FileOutputStream(png);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("the game shows its menu: " + png.getAbsolutePath());
	}
}
