/*
 * Loads the on and off images of the submit, next and replay buttons into public static fields.
 * Every construction overwrites all six with bitmaps loaded from the given resources, passing the
 * same wr and hr ratios to each load.
 */
package com.solbelor.glassblast.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.age.bitmap.BitmapCache;
import com.solbelor.glassblast.R;

public final class ButtonBitmaps
{
	public static Bitmap submitOn, submitOff;
	public static Bitmap nextOn, nextOff;
	public static Bitmap replayOff, replayOn;

	public ButtonBitmaps(final Resources r, final float wr, final float hr)
	{
		submitOff = BitmapCache
				.loadBitmap(R.drawable.submit_off, r, wr, hr);

		submitOn = BitmapCache
				.loadBitmap(R.drawable.submit_on, r, wr, hr);

		nextOff = BitmapCache
				.loadBitmap(R.drawable.next_off, r, wr, hr);

		nextOn = BitmapCache
				.loadBitmap(R.drawable.next_on, r, wr, hr);

		replayOff = BitmapCache
				.loadBitmap(R.drawable.replay_off, r, wr, hr);

		replayOn = BitmapCache
				.loadBitmap(R.drawable.replay_on, r, wr, hr);

	}
}
