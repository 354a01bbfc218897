/*
 * Walks the main menu's pages and exits: mode buttons open a mode page, back returns, a second
 * back key finishes the activity, and New Game past level 1 asks before resetting.
 */
package com.solbelor.glassblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.scene.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Points of the menu buttons on the 480x854 surface.
	 */
	private static final int[] CLASSIC = { 240, 420 };
	private static final int[] CHALLENGE = { 141, 590 };
	private static final int[] NEW_GAME = { 248, 398 };
	private static final int[] BACK = { 361, 701 };

	@Test
	public void modesOpenTheirPageAndBackLeavesItThenTheGame() throws Exception {
		GameHarness game = GameHarness.start();
		game.tap(CLASSIC[0], CLASSIC[1]);
		assertEquals(2, MenuScreen.state);
		assertEquals(0, GameState.gameMode);
		game.tap(BACK[0], BACK[1]);
		assertEquals(1, MenuScreen.state);

		game.tap(CHALLENGE[0], CHALLENGE[1]);
		assertEquals(2, MenuScreen.state);
		assertEquals(1, GameState.gameMode);
		// At the mode page the back key returns to the first page; only there does it finish the
		// activity.
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, MenuScreen.state);
		assertFalse(game.activity.isFinishing());
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(game.activity.isFinishing());
		// the exit frees the bitmaps on its own thread
		Thread.sleep(300);
	}

	@Test
	public void newGamePastLevelOneAsksFirst() throws Exception {
		Prefs.putInt(RuntimeEnvironment.getApplication(), "classiclevel", 3);
		GameHarness game = GameHarness.start();
		game.tap(CLASSIC[0], CLASSIC[1]);
		game.tap(NEW_GAME[0], NEW_GAME[1]);
		// Level 3 is saved, so New Game opens a question (state 3); twelve frames run before its
		// buttons are tapped.
		assertEquals(3, MenuScreen.state);
		game.frames(12);
		// This answer keeps level 3 and returns to the mode page; the other one, below, resets the
		// level to 1 and starts the game.
		game.tap(310, 486);
		assertEquals(2, MenuScreen.state);
		assertEquals(3, Prefs.getInt(game.activity, "classiclevel", 0));

		game.tap(NEW_GAME[0], NEW_GAME[1]);
		game.frames(12);
		game.tap(168, 486);
		assertEquals(1, Prefs.getInt(game.activity, "classiclevel", 0));
		assertEquals(2, game.state());
	}
}
