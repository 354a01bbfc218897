package com.solbelor.glassblast.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.glassblast.R;

/**
 * Static sound-effect player over one shared SoundPool; every play method is silent when disabled
 * or before a pool exists, and ignores any failure.
 */
public class SoundEffects {
	private static Context context = null;
	private static SoundPool soundPool = null;
	public static boolean enabled = true;

	private static int break1Id;
	private static int break2Id;
	private static int break3Id;
	private static int hammerId;
	private static int mainMenuButtonId;
	private static int successId;
	private static int failId;
	private static int buttonId;
	/**
	 * Play volume per effect is this value times 4, or the value itself for the quiet button.
	 */
	private static float volume;

	/**
	 * Context must be set before loadSounds, which reads it. Volume is the music stream volume as
	 * a share of its maximum, divided by 4, e.g. 6 of 15 gives 0.1, played at 0.4; a muted stream
	 * plays silently.
	 */
	public static void init(Context ctx) {
		context = ctx;
		loadSounds();
		AudioManager audioManager = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 4f);
	}

	public static void playHammer() {
		if (!SoundEffects.enabled) {
			return;
		}
		if (soundPool == null) {
			return;
		}
		try {
			// Sounds are already loaded whenever the pool is non-null, so this returns at once.
			loadSounds();
			soundPool.play(hammerId, volume * 4, volume * 4, 0, 0, 1);
		} catch (Exception e) {
		}
	}

	/**
	 * Levels 3 and above, and any level not 1 or 2, play the third break sound.
	 */
	public static void playSound(int level) {
		assert (level > 0);
		switch (level) {
		case 1:
			if (!enabled) {
				return;
			}
			if (soundPool == null) {
				return;
			}
			try {
				loadSounds();
				soundPool.play(break1Id, volume * 4, volume * 4, 0, 0, 1);
			} catch (Exception e) {
			}
			break;
		case 2:
			if (!enabled) {
				return;
			}
			if (soundPool == null) {
				return;
			}
			try {
				loadSounds();
				soundPool.play(break2Id, volume * 4, volume * 4, 0, 0, 1);
			} catch (Exception e) {
			}
			break;
		case 3:
			playBreak3();
			break;
		default:
			playBreak3();
			break;
		}
	}

	public static void playSuccess() {
		if (!SoundEffects.enabled) {
			return;
		}
		if (soundPool == null) {
			return;
		}
		try {
			loadSounds();
			soundPool.play(successId, volume * 4, volume * 4, 0, 0, 1);
		} catch (Exception e) {
		}
	}

	public static void playButton() {
		if (!SoundEffects.enabled) {
			return;
		}
		if (soundPool == null) {
			return;
		}
		try {
			loadSounds();
			soundPool.play(buttonId, volume * 4, volume * 4, 0, 0, 1);
		} catch (Exception e) {
		}
	}
	
	public static void playFail() {
		if (!SoundEffects.enabled) {
			return;
		}
		if (soundPool == null) {
			return;
		}
		try {
			loadSounds();
			soundPool.play(failId, volume * 4, volume * 4, 0, 0, 1);
		} catch (Exception e) {
		}
	}
	
	public static void playButtonQuiet() {
		if (!SoundEffects.enabled) {
			return;
		}
		if (soundPool == null) {
			return;
		}
		try {
			loadSounds();
			soundPool.play(buttonId, volume, volume, 0, 0, 1);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Builds the pool once; a non-null pool means all ids are set. Up to 10 sounds play at once.
	 */
	private static void loadSounds() {
		try {
			if (soundPool != null) {
				return;
			}
			/*
			 * @param maxStreams the maximum number of simultaneous streams for
			 * this SoundPool object
			 * 
			 * @param streamType the audio stream type as described in
			 * AudioManager For example, game applications will normally use
			 * STREAM_MUSIC.
			 * 
			 * @param srcQuality the sample-rate converter quality. Currently has
			 * no effect. Use 0 for the default.
			 */
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
			break1Id = soundPool.load(context, R.raw.break_1, 1);
			break2Id = soundPool.load(context, R.raw.break_2, 2);
			break3Id = soundPool.load(context, R.raw.break_3, 3);
			hammerId = soundPool.load(context, R.raw.hammer, 4);
			mainMenuButtonId = soundPool.load(context, R.raw.mainmenu_btn, 5);
			successId = soundPool.load(context, R.raw.success, 6);
			failId = soundPool.load(context, R.raw.fail, 7);
			buttonId = soundPool.load(context, R.raw.button, 8);
		} catch (Exception e) {
		}
	}
	
	private static void playBreak3() {
		if (!SoundEffects.enabled) {
			return;
		}
		if (soundPool == null) {
			return;
		}
		try {
			loadSounds();
			soundPool.play(break3Id, volume * 4, volume * 4, 0, 0, 1);
		} catch (Exception e) {
		}
	}
}
