/*
 * Drives the game through its pause overlay in Robolectric with GameHarness, by tapping screen
 * points and sending a back key, and checks the resulting state numbers, the saved sound setting
 * and what the shadowed MediaPlayer and SoundPool record. The first test runs splash, loading,
 * classic play, pause, sound off, resume, pause again, sound on, and leaving to the menu, in that
 * order. Each check depends on the steps before it. The second test checks the overlay's layout on
 * a narrow screen.
 */
package com.solbelor.glassblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.audio.SoundEffects;
import com.solbelor.glassblast.scene.MenuScreen;
import com.solbelor.glassblast.scene.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void overlayTurnsSoundOffAndOnAndLeavesToTheMenuOrTheGame() throws Exception {
		Prefs.putBoolean(RuntimeEnvironment.getApplication(), "isfirstrun", false);
		// The music volume is set low but above zero; the loop near the end checks that button
		// playbacks at this level still get a left volume above 0 and at most 1.
		RuntimeEnvironment.getApplication().getSystemService(AudioManager.class)
				.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		GameHarness.fresh();
		FirstPage splash = GameHarness.splash();
		// The splash's player is read before loading, so it can be checked after loading replaces
		// it.
		MediaPlayer splashMusic = (MediaPlayer) GameHarness.field(MusicPlayer.class, "player");
		GameHarness game = GameHarness.load(splash);
		// the loading screen builds the music again and lets the splash's player go
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(splashMusic).getState());
		game.continueClassic();
		// The player is read again here because loading created a new one, and the earlier
		// reference has ended.
		MediaPlayer music = (MediaPlayer) GameHarness.field(MusicPlayer.class, "player");
		SoundPool effects = (SoundPool) GameHarness.field(SoundEffects.class, "soundPool");
		assertEquals(2, game.state());
		assertTrue(music.isPlaying());

		game.tap(403, 700);
		assertEquals(3, game.state());
		// The music is only seen as stopped after frames have run, so several frames are stepped
		// first.
		game.frames(12);
		assertFalse(music.isPlaying());
		// Turning sound off clears both the static flag and the saved preference.
		game.tap(110, 436);
		assertFalse(SoundEffects.enabled);
		assertFalse(Prefs.getBoolean(game.activity, "issoundon"));

		// Resuming returns to state 2, but the music stays stopped while sound is off.
		game.tap(370, 436);
		assertEquals(2, game.state());
		game.frames(2);
		assertFalse(music.isPlaying());
		// Clearing the recorded playbacks makes the next check see only the toggle's own
		// playbacks: turning sound on plays no button sound.
		shadowOf(effects).clearPlayed();
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(3, game.state());
		game.tap(110, 436);
		assertFalse(shadowOf(effects).wasResourcePlayed(R.raw.button));
		assertTrue(SoundEffects.enabled);
		assertTrue(Prefs.getBoolean(game.activity, "issoundon"));

		// Leaving to the menu now plays the button sound and restarts the music.
		game.tap(240, 436);
		assertTrue(shadowOf(effects).wasResourcePlayed(R.raw.button));
		// a low stream volume still sounds, within SoundPool's range of 0 to 1
		for (ShadowSoundPool.Playback played : shadowOf(effects).getResourcePlaybacks(R.raw.button)) {
			assertTrue(played.leftVolume > 0 && played.leftVolume <= 1);
		}
		assertEquals(1, game.state());
		assertEquals(1, MenuScreen.state);
		assertTrue(music.isPlaying());
	}

	@Test
	@Config(qualifiers = "w320dp-h854dp")
	public void onANarrowScreenTheBoardStaysUnderItsLabelAndButtons() throws Exception {
		GameHarness.start();
		// only the width is scaled: the board keeps its height, as the label and buttons do
		assertEquals(172, SceneManager.pauseScene.board.y);
		assertEquals(406, SceneManager.pauseScene.menuButton.top);
	}
}
