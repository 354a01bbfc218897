package com.solbelor.glassblast.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.glassblast.R;

public final class MusicPlayer {
	private static MediaPlayer player = null;
	private static Context context = null;

	public static void pause() {
		if (!SoundEffects.enabled || player == null) {
			return;
		}
		if (player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * The first context passed is kept for later calls; each call releases the previous player and
	 * builds a fresh looping one at volume 0.2.
	 */
	public static void init(Context ct) {
		if (context == null) {
			context = ct;
		}
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(context, R.raw.bgmusic);
		player.setLooping(true);
		player.setVolume(0.2f, 0.2f);
	}

	/**
	 * Does nothing when sound is off or init has not run; starts only if not already playing.
	 */
	public static void resume() {
		if (!SoundEffects.enabled) {
			return;
		}
		if (player == null) {
			return;
		}
		if (!player.isPlaying()) {
			player.start();
		}
	}
}
