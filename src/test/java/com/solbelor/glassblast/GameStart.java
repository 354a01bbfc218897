package com.solbelor.glassblast;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the game in its host, Robolectric, from the splash through the loading screen
 * to the game, lets the game's loop run on its surface, and draws what the game shows to
 * target/menu.png. Run it with: mvn -B test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
	/**
	 * Destroying the surface before frame() leaves this thread as the only one drawing for the
	 * picture.
	 */
	@Test
	public void start() throws Exception {
		GameHarness.fresh();
		FirstPage splash = GameHarness.splash();
		System.out.println("up: FirstPage, the splash");
		GameHarness game = GameHarness.load(splash);
		System.out.println("up: LoadActivity, then " + game.activity.getClass().getSimpleName());

		// the surface is created: the game's loop runs on its own thread for two seconds
		game.view.surfaceCreated(game.view.getHolder());
		Thread.sleep(2000);
		game.view.surfaceDestroyed(game.view.getHolder());

		// frame() draws one frame into game.screen, which is what the PNG holds.
		game.frame();
		File png = new File("target/menu.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument of 100 has no effect.
		game.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// State 1 is the menu; any other state is printed by its number.
		System.out.println("the game shows " + (game.state() == 1 ? "its menu" : "state " + game.state())
				+ ", drawn to " + png.getAbsolutePath());
	}
}
