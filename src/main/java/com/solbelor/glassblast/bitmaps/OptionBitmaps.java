/*
 * Loads the option screen's sound, menu and back button images, each in on and off states, plus a
 * medium board image, into public static fields. Every construction overwrites all seven with
 * bitmaps loaded from the given resources and ratios.
 */
package com.solbelor.glassblast.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.age.bitmap.BitmapCache;
import com.solbelor.glassblast.R;

public final class OptionBitmaps
{
	/**
	 * Bitmaps for the sound control; these are distinct from the boolean GameBitmaps.soundOn.
	 */
	public static Bitmap soundOn, soundOff;

	public static Bitmap menuOn, menuOff;
	public static Bitmap backOn, backOff;
	public static Bitmap boardMedian;

	public OptionBitmaps(Resources r, float wr, float hr)
	{
		soundOff = BitmapCache
				.loadBitmap(R.drawable.sound_off, r, wr, hr);

		soundOn = BitmapCache
				.loadBitmap(R.drawable.sound_on, r, wr, hr);

		menuOff = BitmapCache
				.loadBitmap(R.drawable.menu_off, r, wr, hr);

		menuOn = BitmapCache
				.loadBitmap(R.drawable.menu_on, r, wr, hr);

		backOff = BitmapCache
				.loadBitmap(R.drawable.back_off, r, wr, hr);

		backOn = BitmapCache
				.loadBitmap(R.drawable.back_on, r, wr, hr);
		
		boardMedian = BitmapCache
				.loadBitmap(R.drawable.board_median, r, wr, hr);
	}
}
