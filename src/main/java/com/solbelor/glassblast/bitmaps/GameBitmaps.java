/*
 * Loads the game screen's bitmaps into public static fields and also holds static game state:
 * scores, the sound flag and a bonus value. The constructor is the only shown code that fills the
 * bitmap fields, so they stay null until a GameBitmaps is built, and each later build replaces
 * them all. Every image goes through BitmapCache.loadBitmap with the caller's resources and the wr
 * and hr ratios, except debris pieces, which get both ratios multiplied by 0.7. A brick colour
 * uses the same index in brickBitmaps and in the rows of debrisBitmaps, so one colour index
 * selects both its brick and its debris.
 */
package com.solbelor.glassblast.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.age.bitmap.BitmapCache;
import com.solbelor.glassblast.R;

public final class GameBitmaps
{
	public static Bitmap runningPageBg, firstRunBg;

	public static Bitmap hammerOff, hammerOn, hammerUnavailable;

	public static Bitmap switchBrickOff, switchBrickOn, switchBrickUnavailable;

	public static Bitmap switchColumnOff, switchColumnOn, switchColumnUnavailable;

	public static Bitmap taskScrollOff, taskScrollOn, taskScrollUnavailable;
	
	public static Bitmap pauseOff , pauseOn;
	
	public static Bitmap hammerActions;

	public static Bitmap boardSmall;
	
	public static Bitmap achievementCup;
	
	/**
	 * Indexed as [colour][piece], with colour matching brickBitmaps. Going by the resource loaded
	 * into each slot, piece 0 is the centre, then left-bottom, left-top, right-bottom and
	 * right-top.
	 */
	public static Bitmap[][] debrisBitmaps;

	/**
	 * Five entries by colour index: 0 blue, 1 yellow, 2 red, 3 green, 4 purple. The constructor
	 * loads them out of index order, so the index comes from the assignment target, not the order
	 * of the calls.
	 */
	public static Bitmap[] brickBitmaps;

	public static Bitmap starsBitmap , propFlash;

	/**
	 * The swap props' picks: row and column of the first at 0 and 1, of the second at 2 and 3.
	 * Filled by the constructor; null until a GameBitmaps has been built.
	 */
	public static int[] pickedCells;

	/**
	 * The classic running score. Starts at 0; the constructor never resets it.
	 */
	public static int score = 0;

	/**
	 * Points earned in the current classic level, taken back on a retry.
	 */
	public static int levelScore = 0;

	/**
	 * This plain boolean starts true and is never touched by the constructor; it is separate from
	 * the Bitmap of the same name in OptionBitmaps.
	 */
	public static boolean soundOn = true;

	/**
	 * The current classic level's target score; the constructor never sets it.
	 */
	public static int targetScore;

	/**
	 * The constructor never sets this, so it stays at its default 0 until other code writes it.
	 */
	public static int bonus;

	public static Bitmap skip;
	
	public static Bitmap alert;
	
	/**
	 * Each run also replaces pickedCells with a new array, dropping any values stored in the old
	 * one. The constructor leaves score, levelScore, targetScore, bonus and soundOn unchanged.
	 */
	public GameBitmaps(final Resources r, final float wr, final float hr)
	{
		// A fresh array on each construction, so code still holding the old array keeps seeing the
		// old bitmaps.
		brickBitmaps = new Bitmap[5];

		brickBitmaps[0] = BitmapCache
				.loadBitmap(R.drawable.brick_blue, r, wr, hr);

		brickBitmaps[3] = BitmapCache
				.loadBitmap(R.drawable.brick_grean, r, wr, hr);

		brickBitmaps[4] = BitmapCache
				.loadBitmap(R.drawable.brick_purple, r, wr, hr);

		brickBitmaps[2] = BitmapCache
				.loadBitmap(R.drawable.brick_red, r, wr, hr);

		brickBitmaps[1] = BitmapCache
				.loadBitmap(R.drawable.brick_yellow, r, wr, hr);

		starsBitmap = BitmapCache
				.loadBitmap(R.drawable.stars, r, wr, hr);
		
		achievementCup = BitmapCache.loadBitmap(R.drawable.achievement_cup, r, wr, hr);
		
		propFlash = BitmapCache.loadBitmap(R.drawable.prop_flash, r, wr, hr);

		runningPageBg = BitmapCache
				.loadBitmap(R.drawable.running_page_bk, r, wr, hr);

		firstRunBg = BitmapCache
				.loadBitmap(R.drawable.firstrun_bk, r, wr, hr);

		hammerOff = BitmapCache.loadBitmap(R.drawable.hammer_off, r, wr, hr);

		hammerOn = BitmapCache.loadBitmap(R.drawable.hammer_on, r, wr, hr);

		hammerUnavailable = BitmapCache.loadBitmap(R.drawable.hammer_unavailable, r, wr, hr);

		switchBrickOff = BitmapCache.loadBitmap(R.drawable.switch_brick_off, r, wr, hr);

		switchBrickOn = BitmapCache.loadBitmap(R.drawable.switch_brick_on, r, wr, hr);

		switchBrickUnavailable = BitmapCache.loadBitmap(R.drawable.switch_brick_unavailable, r, wr, hr);

		switchColumnOff = BitmapCache.loadBitmap(R.drawable.switch_column_off, r, wr, hr);

		switchColumnOn = BitmapCache.loadBitmap(R.drawable.switch_column_on, r, wr, hr);

		switchColumnUnavailable = BitmapCache.loadBitmap(R.drawable.switch_column_unavailable, r, wr, hr);

		taskScrollOff = BitmapCache.loadBitmap(R.drawable.task_scroll_off, r, wr, hr);

		taskScrollOn = BitmapCache.loadBitmap(R.drawable.task_scroll_on, r, wr, hr);

		taskScrollUnavailable = BitmapCache.loadBitmap(R.drawable.task_scroll_unavailable, r, wr, hr);
		
		pauseOff = BitmapCache.loadBitmap(R.drawable.pause_off, r, wr, hr);
		
		pauseOn = BitmapCache.loadBitmap(R.drawable.pause_on, r, wr, hr);
		
		hammerActions = BitmapCache.loadBitmap(R.drawable.hammer_actions, r, wr, hr);

		boardSmall = BitmapCache.loadBitmap(R.drawable.board_small, r, wr, hr);
		
		skip = BitmapCache.loadBitmap(R.drawable.skip, r, wr, hr);
		
		alert = BitmapCache.loadBitmap(R.drawable.alert, r, wr, hr);
		
		// Six entries, though only the first four hold picks; each starts at 1.
		pickedCells = new int[] { 1, 1, 1, 1, 1, 1 };

		// one row per brick colour, one column per debris piece; debris is drawn at 70% scale
		debrisBitmaps = new Bitmap[5][5];

		// Each debris load receives 0.7 times the caller's ratios. For example, wr 2.0 and hr 1.5
		// pass 1.4 and 1.05 to the call.
		debrisBitmaps[2][0] = BitmapCache.loadBitmap(R.drawable.red_debris_center, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[2][1] = BitmapCache.loadBitmap(R.drawable.red_debris_left_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[2][2] = BitmapCache.loadBitmap(R.drawable.red_debris_left_top, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[2][3] = BitmapCache.loadBitmap(R.drawable.red_debris_right_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[2][4] = BitmapCache.loadBitmap(R.drawable.red_debris_right_top, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[0][0] = BitmapCache.loadBitmap(R.drawable.blue_debris_center, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[0][1] = BitmapCache.loadBitmap(R.drawable.blue_debris_left_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[0][2] = BitmapCache.loadBitmap(R.drawable.blue_debris_left_top, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[0][3] = BitmapCache.loadBitmap(R.drawable.blue_debris_right_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[0][4] = BitmapCache.loadBitmap(R.drawable.blue_debris_right_top, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[3][0] = BitmapCache.loadBitmap(R.drawable.green_debris_center, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[3][1] = BitmapCache.loadBitmap(R.drawable.green_debris_left_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[3][2] = BitmapCache.loadBitmap(R.drawable.green_debris_left_top, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[3][3] = BitmapCache.loadBitmap(R.drawable.green_debris_right_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[3][4] = BitmapCache.loadBitmap(R.drawable.green_debris_right_top, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[4][0] = BitmapCache.loadBitmap(R.drawable.purple_debris_center, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[4][1] = BitmapCache.loadBitmap(R.drawable.purple_debris_left_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[4][2] = BitmapCache.loadBitmap(R.drawable.purple_debris_left_top, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[4][3] = BitmapCache.loadBitmap(R.drawable.purple_debris_right_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[4][4] = BitmapCache.loadBitmap(R.drawable.purple_debris_right_top, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[1][0] = BitmapCache.loadBitmap(R.drawable.yellow_debris_center, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[1][1] = BitmapCache.loadBitmap(R.drawable.yellow_debris_left_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[1][2] = BitmapCache.loadBitmap(R.drawable.yellow_debris_left_top, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[1][3] = BitmapCache.loadBitmap(R.drawable.yellow_debris_right_bottom, r, 0.7f * wr, 0.7f * hr);

		debrisBitmaps[1][4] = BitmapCache.loadBitmap(R.drawable.yellow_debris_right_top, r, 0.7f * wr, 0.7f * hr);
	}
}
