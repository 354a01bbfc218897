/*
 * Checks the launch path and the menu's side doors: the splash's two link buttons and its hand-off
 * to the game, the menu at an odd screen size, the help screen, and the achievements list.
 */
package com.solbelor.glassblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.bitmaps.OptionBitmaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void splashOpensPagesThenLoadsTheGame() throws Exception {
		GameHarness.fresh();
		FirstPage splash = GameHarness.splash();
		// Each link button starts an activity with a URI; only its host is compared.
		splash.findViewById(R.id.facebook).performClick();
		assertEquals("www.facebook.com", shadowOf(splash).getNextStartedActivity().getData().getHost());
		splash.findViewById(R.id.twitter).performClick();
		assertEquals("twitter.com", shadowOf(splash).getNextStartedActivity().getData().getHost());

		GameHarness game = GameHarness.load(splash);
		// Loading ends the splash and lands on the menu, state 1, with the ad view and game view
		// in place.
		assertTrue(splash.isFinishing());
		assertEquals(1, game.state());
		assertTrue(game.activity.adView != null && game.view != null);
	}

	@Test
	@Config(qualifiers = "w481dp-h854dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aScaleThatLeavesTheImagesSizesStillDrawsTheMenu() throws Exception {
		GameHarness.start();
		assertFalse(OptionBitmaps.boardMedian.isRecycled());
	}

	@Test
	public void helpButtonOpensHelpAndItsButtonClosesIt() throws Exception {
		GameHarness game = GameHarness.start();
		game.tap(160, 805);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		help.findViewById(R.id.ok).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void cupButtonListsAchievementsWithTheirCups() throws Exception {
		// the first achievement of the novice group was won in an earlier game
		Prefs.putInt(RuntimeEnvironment.getApplication(), "preference_achievement_novice", 0);
		GameHarness game = GameHarness.start();
		// The intent this tap starts is built into a real AchievementActivity, so its adapter
		// makes the rows.
		game.tap(67, 805);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		AchievementActivity list = Robolectric.buildActivity(AchievementActivity.class, intent)
				.setup().get();

		// Of the 22 titles, the test checks that Novice Blaster, stored as won, shows a full cup
		// and that two others show empty ones.
		assertEquals(22, list.getListAdapter().getCount());
		assertTrue(GameHarness.isFull(GameHarness.cup(list, "Novice Blaster")));
		assertFalse(GameHarness.isFull(GameHarness.cup(list, "Skilled Blaster")));
		assertFalse(GameHarness.isFull(GameHarness.cup(list, "Clean Sweep")));
	}
}
