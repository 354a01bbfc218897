/*
 * Loads the main menu's bitmaps into public static fields and keeps a two-entry flag array. The
 * background is not read from a drawable. Instead, the constructor passes whatever
 * MenuBitmaps.background already holds to BitmapCache.loadScaledBitmap and stores the result back
 * in the same field, so background must be set before a MenuBitmaps is built. Every other image
 * comes from a drawable through BitmapCache.loadBitmap, using the same wr and hr ratios.
 */
package com.solbelor.glassblast.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.age.bitmap.BitmapCache;
import com.solbelor.glassblast.R;

public final class MenuBitmaps
{
	public static Bitmap background, circle;

	public static Bitmap classicalOn, challengeOn, gameboxOn, classicalOff, challengeOff, gameboxOff;

	public static Bitmap help, achievement , helpInfo;

	public static Bitmap newGameOff, newGameOn;

	public static Bitmap continueGameOff, continueGameOn;

	public static Bitmap backToStartpageOff, backToStartpageOn;

	public static Bitmap mainpageBkBoard, mainpageBkNo, mainpageYes;

	/**
	 * Two flags, both true at start. The constructor never writes them, so their values carry over
	 * across constructions.
	 */
	public static boolean[] enabledFlags = new boolean[] { true, true };

	/**
	 * A second construction passes the background produced by the first back into
	 * loadScaledBitmap, so the stored result depends on how many times this constructor has run.
	 */
	public MenuBitmaps(final Resources r, final float wr, final float hr)
	{
		// rescales the background bitmap already held in this field
		background = BitmapCache.loadScaledBitmap(MenuBitmaps.background, r, wr, hr);

		classicalOn = BitmapCache.loadBitmap(R.drawable.classical_on, r, wr, hr);

		classicalOff = BitmapCache.loadBitmap(R.drawable.classical_off, r, wr, hr);

		challengeOn = BitmapCache.loadBitmap(R.drawable.challenge_on, r, wr, hr);

		challengeOff = BitmapCache.loadBitmap(R.drawable.challenge_off, r, wr, hr);

		gameboxOff = BitmapCache.loadBitmap(R.drawable.gamebox_off, r, wr, hr);

		gameboxOn = BitmapCache.loadBitmap(R.drawable.gamebox_on, r, wr, hr);

		newGameOff = BitmapCache.loadBitmap(R.drawable.newgame_off, r, wr, hr);

		newGameOn = BitmapCache.loadBitmap(R.drawable.newgame_on, r, wr, hr);

		continueGameOff = BitmapCache.loadBitmap(R.drawable.continue_game_off, r, wr, hr);

		continueGameOn = BitmapCache.loadBitmap(R.drawable.continue_game_on, r, wr, hr);

		backToStartpageOff = BitmapCache.loadBitmap(R.drawable.back_to_startpage_off, r, wr, hr);

		backToStartpageOn = BitmapCache.loadBitmap(R.drawable.back_to_startpage_on, r, wr, hr);

		achievement = BitmapCache.loadBitmap(R.drawable.achievement, r, wr, hr);

		help = BitmapCache.loadBitmap(R.drawable.help, r, wr, hr);

		circle = BitmapCache.loadBitmap(R.drawable.circle, r, wr, hr);
		
		mainpageBkBoard = BitmapCache.loadBitmap(R.drawable.mainpage_bk_board, r, wr, hr);

		mainpageBkNo = BitmapCache.loadBitmap(R.drawable.mainpage_bk_no, r, wr, hr);

		mainpageYes = BitmapCache.loadBitmap(R.drawable.mainpage_yes, r, wr, hr);
		
		helpInfo = BitmapCache.loadBitmap(R.drawable.helpinfo, r, wr, hr);

	}
}
