/*
 * Wins the first novice achievement in a classic round, then checks its HUD title, that pausing
 * stores it, and that the achievements list, read afresh from storage, shows its cup full.
 */
package com.solbelor.glassblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.achievement.AchievementManager;
import com.solbelor.glassblast.scene.ClassicRunningScene;
import com.solbelor.glassblast.scene.HudScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementsInPlayTest {
	@Test
	public void aGroupOfFiveShowsItsTitleAndIsKeptWhenTheRoundIsLeft() throws Exception {
		// With the first run marked past, Continue goes straight to the saved board.
		Prefs.putBoolean(RuntimeEnvironment.getApplication(), "isfirstrun", false);
		GameHarness game = GameHarness.start();
		game.continueClassic();
		String[] rows = GameHarness.mixed();
		// Row 9 opens with five 1s; columns 5 to 7 keep vertical pairs, so moves remain after the
		// blast and the round stays open for the pause.
		rows[8] = "24242424";
		rows[9] = "11111424";
		GameHarness.lay(ClassicRunningScene.blocks, rows);

		game.tapCell(9, 0);
		assertTrue(HudScene.hudText.visible);
		assertEquals("Novice Blaster", GameHarness.field(GameHarness.field(HudScene.hudText, "text"), "text"));

		// the pause button leaves the round, which saves what was won
		game.tap(403, 700);
		// The default of -1 tells a missing key apart from the stored 0.
		assertEquals(0, Prefs.getInt(game.activity, "preference_achievement_novice", -1));

		// as after a restart, the achievements are read again
		AchievementManager.initialized = false;
		game.frames(12);
		game.tap(240, 436);
		game.tap(67, 805);
		AchievementActivity list = Robolectric.buildActivity(AchievementActivity.class,
				shadowOf(game.activity).getNextStartedActivity()).setup().get();
		// A full cup is told by its centre pixel being far more red than blue.
		assertTrue(GameHarness.isFull(GameHarness.cup(list, "Novice Blaster")));
	}
}
