/*
 * Holds static game configuration shared across scenes. The static block fixes the screen-scaled
 * board sizes, a speed table and four starting board layouts when the class loads. The static
 * block computes the final sizes once from ScreenConfig.scaleX and scaleY, so those scales must be
 * set before GameState is first used, and later changes do not reach them. initialize fills in the
 * font, paints, bitmap holders and localized strings from a Context, and those fields stay null
 * until it runs. gameMode, which GameController reads to pick classic or challenge scenes, and the
 * other non-final fields are public and writable.
 */
package com.solbelor.glassblast.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solbelor.age.framework.screen.ScreenConfig;
import com.solbelor.glassblast.R;
import com.solbelor.glassblast.bitmaps.ButtonBitmaps;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.bitmaps.MenuBitmaps;
import com.solbelor.glassblast.bitmaps.OptionBitmaps;
import com.solbelor.glassblast.bitmaps.SpareHolder;

public final class GameState extends ScreenConfig
{
    public static String alertColorLess1;
    public static String failReasonLittleGlass;
    public static String challengeMode1Desc;
    public static String challengeMode2Desc;
    public static String challengeMode3Desc;
    public static String challengeTaskTip;
    public static Rect boardBounds;
    public static MenuBitmaps menuBitmaps;
    public static final int boardHeight;
    public static final int boardWidth;
    public static final int cellHeight;
    public static final int cellWidth;
    public static Paint dimPaint;
    /**
     * GameController treats 0 as the classic scenes and 1 as the challenge scenes; it starts at 0.
     */
    public static int gameMode;
    public static GameBitmaps gameBitmaps;
    public static Typeface font;
    public static ButtonBitmaps buttonBitmaps;
    public static String alertColorLess;
    public static final int[][][] levelLayouts;
    public static final int margin;
    public static boolean sceneLoaded;
    public static int challengeLevel = 20;
    public static OptionBitmaps optionBitmaps;
    public static boolean levelWon;
    public static final int offsetY;
    public static SpareHolder spareHolder;
    public static Paint shadowPaint;

    public static int startLevel;
    public static final float[] speedTable;
    public static Paint strokePaint;

    public static Paint transparentPaint;

    static
    {
        GameState.transparentPaint = null;
        GameState.dimPaint = null;
        GameState.strokePaint = null;
        GameState.shadowPaint = null;
        GameState.startLevel = 1;
        GameState.challengeLevel = 20;
        GameState.gameMode = 0;
        GameState.sceneLoaded = false;
        GameState.levelWon = false;
        // The casts truncate: with scaleX and scaleY both 1.5, margin is 6, offsetY is 78,
        // cellWidth is 88 and cellHeight is 90.
        margin = (int) (4.0f * ScreenConfig.scaleX);
        offsetY = (int) (52.0f * ScreenConfig.scaleY);
        cellWidth = (int) (59.0f * ScreenConfig.scaleX);
        cellHeight = (int) (60.0f * ScreenConfig.scaleY);
        // The board is 8 cells wide plus the margin and 10 cells tall plus offsetY; with the 1.5
        // example, boardWidth is 710 and boardHeight is 978.
        boardWidth = GameState.margin + GameState.cellWidth * 8;
        boardHeight = GameState.offsetY + GameState.cellHeight * 10;

        // Holds 35 values: they fall from 0.9 at index 0 to 0.2 at index 19, then the run 0.21,
        // 0.22, 0.11, 0.12, 0.12 repeats three times.
        speedTable = new float[]
                { 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.36f, 0.35f, 0.34f, 0.33f, 0.32f, 0.31f,
                        0.3f, 0.29f, 0.28f, 0.27f, 0.25f, 0.23f, 0.23f, 0.2f, 0.21f, 0.22f, 0.11f, 0.12f,
                        0.12f, 0.21f, 0.22f, 0.11f, 0.12f, 0.12f, 0.21f, 0.22f, 0.11f, 0.12f, 0.12f, };

        // starting boards: 10 rows of 8 cells each
        final int[][] array = new int[10][];
        // A plain new int[8] row is all zeros by Java default.
        array[0] = new int[8];
        array[1] = new int[]
        { 0, 0, 0, 0, 0, 0, 0, 1 };
        array[2] = new int[]
        { 2, 2, 2, 2, 2, 2, 2, 1, };
        array[3] = new int[]
        { 2, 3, 3, 3, 3, 3, 3, 3 };
        array[4] = new int[]
        { 4, 4, 4, 4, 4, 4, 4, 4 };
        array[5] = new int[]
        { 1, 1, 1, 1, 1, 1, 1, 1 };
        array[6] = new int[]
        { 2, 2, 2, 2, 2, 2, 2, 2, };
        array[7] = new int[]
        { 3, 3, 3, 3, 3, 3, 3, 3 };
        array[8] = new int[]
        { 4, 4, 4, 4, 4, 4, 4, 4 };
        array[9] = new int[]
        { 1, 1, 1, 1, 1, 1, 1, 5, };
        // This layout differs from the first only in its top four rows.
        final int[][] array2 = new int[10][];
        array2[0] = new int[]
        { 1, 0, 0, 0, 0, 0, 0, 0 };
        array2[1] = new int[]
        { 1, 1, 1, 1, 1, 1, 1, 1, };
        array2[2] = new int[]
        { 2, 2, 2, 2, 2, 2, 2, 2, };
        array2[3] = new int[]
        { 3, 3, 3, 3, 3, 3, 3, 3 };
        array2[4] = new int[]
        { 4, 4, 4, 4, 4, 4, 4, 4 };
        array2[5] = new int[]
        { 1, 1, 1, 1, 1, 1, 1, 1, };
        array2[6] = new int[]
        { 2, 2, 2, 2, 2, 2, 2, 2, };
        array2[7] = new int[]
        { 3, 3, 3, 3, 3, 3, 3, 3 };
        array2[8] = new int[]
        { 4, 4, 4, 4, 4, 4, 4, 4 };
        array2[9] = new int[]
        { 1, 1, 1, 1, 1, 1, 1, 5, };
        // This layout matches the first except for its last row, which ends in three 5s instead of
        // one.
        final int[][] array3 = new int[10][];
        array3[0] = new int[8];
        array3[1] = new int[]
        { 0, 0, 0, 0, 0, 0, 0, 1 };
        array3[2] = new int[]
        { 2, 2, 2, 2, 2, 2, 2, 1, };
        array3[3] = new int[]
        { 2, 3, 3, 3, 3, 3, 3, 3 };
        array3[4] = new int[]
        { 4, 4, 4, 4, 4, 4, 4, 4 };
        array3[5] = new int[]
        { 1, 1, 1, 1, 1, 1, 1, 1, };
        array3[6] = new int[]
        { 2, 2, 2, 2, 2, 2, 2, 2, };
        array3[7] = new int[]
        { 3, 3, 3, 3, 3, 3, 3, 3 };
        array3[8] = new int[]
        { 4, 4, 4, 4, 4, 4, 4, 4 };
        array3[9] = new int[]
        { 1, 1, 1, 1, 1, 5, 5, 5, };
        // Index order is array, array2, the inline layout, then array3, so array3 is layout 3; the
        // inline layout has an all-zero top row and a last row ending in two 5s.
        levelLayouts = new int[][][]
        { array, array2,
                new int[][]
                { new int[8], { 1, 1, 1, 1, 1, 1, 1, 1 }, { 2, 2, 2, 2, 2, 2, 2, 2 },
                        { 3, 3, 3, 3, 3, 3, 3, 3 }, { 4, 4, 4, 4, 4, 4, 4, 4 }, { 1, 1, 1, 1, 1, 1, 1, 1 },
                        { 2, 2, 2, 2, 2, 2, 2, 2 }, { 3, 3, 3, 3, 3, 3, 3, 3 }, { 4, 4, 4, 4, 4, 4, 4, 4 },
                        { 1, 1, 1, 1, 1, 1, 5, 5 } },
                array3 };
    }

    public static void initialize(final Context context)
    {
        final Resources resources = context.getResources();
        font = Typeface.createFromAsset(context.getAssets(), "gurnsey20.otf");
        transparentPaint = new Paint();
        // Alpha runs from 0 to 255: this paint is fully transparent, the dim paint is at 100, and
        // the shadow is black at 200.
        transparentPaint.setAlpha(0);
        dimPaint = new Paint();
        dimPaint.setAlpha(100);
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(3.0f);
        shadowPaint = new Paint();
        shadowPaint.setARGB(200, 0, 0, 0);

        menuBitmaps = new MenuBitmaps(resources, scaleX, scaleY);
        gameBitmaps = new GameBitmaps(resources, scaleX, scaleY);
        optionBitmaps = new OptionBitmaps(resources, scaleX, scaleY);
        buttonBitmaps = new ButtonBitmaps(resources, scaleX, scaleY);
        spareHolder = new SpareHolder();
        // The bounds run from the origin to the width and height of the menu background.
        boardBounds = new Rect(0, 0, MenuBitmaps.background.getWidth(),
                MenuBitmaps.background.getHeight());
        challengeMode1Desc = resources.getString(R.string.challenge_mode1_desc);
        challengeMode2Desc = resources.getString(R.string.challenge_mode2_desc);
        challengeMode3Desc = resources.getString(R.string.challenge_mode3_desc);

        // Only the first task tip string, tip0, is loaded here.
        challengeTaskTip = resources.getString(R.string.challenge_task_tip0);

        alertColorLess = resources.getString(R.string.alert_color_less);
        alertColorLess1 = resources.getString(R.string.alert_color_less1);
        failReasonLittleGlass = resources.getString(R.string.fail_reason_little_glass);
    }
}
