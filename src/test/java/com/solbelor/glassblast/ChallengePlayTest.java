/*
 * Drives challenge mode through the menu at a chosen saved level: continueChallenge starts each
 * round with the goal box dismissed, lose ends one with no move left, and the tests check a colour
 * goal's alert and prop reward and the result screen's three buttons.
 */
package com.solbelor.glassblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.game2.Hud;
import com.solbelor.glassblast.scene.ChallengeClearScene;
import com.solbelor.glassblast.scene.ChallengeRunningScene;
import com.solbelor.glassblast.scene.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengePlayTest {
	/** Menu, Challenge, Continue at the saved level; the first tap puts the goal away. */
	static GameHarness continueChallenge(int level) throws InterruptedException {
		// Stored before start so that Continue loads this level.
		Prefs.putInt(RuntimeEnvironment.getApplication(), "challengelevel", level);
		GameHarness game = GameHarness.start();
		game.tap(141, 590);
		game.tap(136, 581);
		assertEquals(2, game.state());
		assertEquals(level, GameState.challengeLevel);
		assertTrue(ChallengeRunningScene.messageBox.dirty);
		game.tap(470, 20);
		assertFalse(ChallengeRunningScene.messageBox.dirty);
		return game;
	}

	/** Spends the hammer on a board with no move left: the round is lost. */
	static void lose(GameHarness game) {
		// Sixteen cells in a checkerboard hold no pair; the prop at (67,703), the one
		// ClassicPlayTest uses to clear one cell, removes (8,0) and still leaves no pair.
		GameHarness.lay(ChallengeRunningScene.levelState,
				GameHarness.withLastRows("21212121", "12121212"));
		game.tap(67, 703);
		game.tapCell(8, 0);
		game.finishRound(false);
		assertEquals("MISSION FAILED!", GameHarness.field(ChallengeClearScene.greatLabel, "text"));
	}

	@Test
	public void colourGoalShowsTheAlertAndClearingEarnsProps() throws Exception {
		GameHarness game = continueChallenge(2);
		assertEquals("LEAVE 2 OF EACH COLOUR",
				GameHarness.field(Hud.statusLabel, "text"));
		String[] rows = GameHarness.mixed();
		// Row 8 opens with four 3s, row 9 with two 0s, and rows 0, 2, 4 and 6 end in a lone 0: six
		// 0s in all.
		rows[8] = "3333" + rows[8].substring(4);
		rows[9] = "00" + rows[9].substring(2);
		for (int r = 0; r < 8; r += 2) {
			rows[r] = rows[r].substring(0, 7) + "0";
		}
		GameHarness.lay(ChallengeRunningScene.levelState, rows);

		// four green cleared: one swap-cells prop more
		game.tapCell(8, 1);
		game.frames(60);
		assertEquals(2, ChallengeRunningScene.challengeBoard.slotTwo.count);
		assertFalse(ChallengeRunningScene.messageView.visible);

		// four blue left, close to the goal of 2
		game.tapCell(9, 0);
		// The pair of 0s goes, leaving the four lone 0s of column 7; that is still more than the
		// goal of 2, so the round runs on with the alert up.
		assertTrue(ChallengeRunningScene.messageView.visible);
		Object banner = ChallengeRunningScene.messageView;
		assertEquals("FEW blue GLASSES LEFT!",
				GameHarness.field(GameHarness.field(banner, "text"), "text"));
		assertEquals("LESS THAN 6 LEFT", GameHarness.field(GameHarness.field(banner, "subText"), "text"));
		assertEquals(2, game.state());
	}

	@Test
	public void resultScreenOffersNextRetryAndMenu() throws Exception {
		GameHarness game = continueChallenge(3);
		assertEquals("CLEAR ALL IN 47 CLICKS", GameHarness.field(Hud.statusLabel, "text"));
		GameHarness.lay(ChallengeRunningScene.levelState, GameHarness.withLastRows("........", "00......"));
		// The only pair clears the board, which wins the clicks goal.
		game.tapCell(9, 0);
		game.finishRound(true);
		assertEquals("MISSION COMPLETE!", GameHarness.field(ChallengeClearScene.greatLabel, "text"));
		// After a win this button starts the next level and saves it; after each loss below, the
		// same point retries level 4.
		game.tap(315, 436);
		assertEquals(2, game.state());
		assertEquals(4, GameState.challengeLevel);
		assertEquals(4, Prefs.getInt(game.activity, "challengelevel", 0));

		game.tap(470, 20);
		lose(game);
		assertEquals("FAILED TO ACHIEVE THE GOAL", GameHarness.field(ChallengeClearScene.bonusLabel, "text"));
		game.tap(315, 436);
		assertEquals(2, game.state());
		assertEquals(4, GameState.challengeLevel);

		game.tap(470, 20);
		lose(game);
		// This button leads back to the main menu.
		game.tap(173, 436);
		assertEquals(1, game.state());
		assertEquals(1, MenuScreen.state);
	}
}
