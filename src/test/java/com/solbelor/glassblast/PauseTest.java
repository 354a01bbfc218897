package com.solbelor.glassblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.audio.SoundEffects;
import com.solbelor.glassblast.scene.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void overlayTurnsSoundOffAndOnAndLeavesToTheMenuOrTheGame() throws Exception {
		Prefs.putBoolean(RuntimeEnvironment.getApplication(), "isfirstrun", false);
		GameHarness game = GameHarness.start();
		game.continueClassic();
		MediaPlayer music = (MediaPlayer) GameHarness.field(MusicPlayer.class, "player");
		SoundPool effects = (SoundPool) GameHarness.field(SoundEffects.class, "soundPool");
		assertEquals(2, game.state());
		assertTrue(music.isPlaying());

		game.tap(403, 700);
		assertEquals(3, game.state());
		game.frames(12);
		assertFalse(music.isPlaying());
		game.tap(110, 436);
		assertFalse(SoundEffects.enabled);
		assertFalse(Prefs.getBoolean(game.activity, "issoundon"));

		game.tap(370, 436);
		assertEquals(2, game.state());
		game.frames(2);
		assertFalse(music.isPlaying());
		shadowOf(effects).clearPlayed();
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(3, game.state());
		game.tap(110, 436);
		assertFalse(shadowOf(effects).wasResourcePlayed(R.raw.button));
		assertTrue(SoundEffects.enabled);
		assertTrue(Prefs.getBoolean(game.activity, "issoundon"));

		game.tap(240, 436);
		assertTrue(shadowOf(effects).wasResourcePlayed(R.raw.button));
		assertEquals(1, game.state());
		assertEquals(1, MenuScreen.state);
		assertTrue(music.isPlaying());
	}
}
