package com.solbelor.glassblast.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.solbelor.glassblast.achievement.AchievementManager;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.game2.Banner;
import com.solbelor.glassblast.game2.ImageButton;
import com.solbelor.glassblast.game2.Sprite;

/**
 * Base for in-game scenes: shared backdrop, pause button and the achievement banner.
 */
public class HudScene extends Fade
{
	/**
	 * Static and created in initHud, so draw and update fail with a null banner until initHud has
	 * run.
	 */
	public static Banner hudText = null;
	public ImageButton homeButton;
	public Sprite backdrop;
	public Sprite bottomBar;
	public boolean paused = false;
	public int idleFrames;
	public int stageIndex = 0;
	public GameController manager;
	public Context context;

	public HudScene(GameController paramGameController, Context paramContext)
	{
		this.context = paramContext;
		float f1 = GameState.scaleX;
		float f2 = GameState.scaleY;
		this.manager = paramGameController;
		this.backdrop = new Sprite(0, 0, GameBitmaps.runningPageBg);
		this.bottomBar = new Sprite((int) (0f * f1), (int) (758f * f2), GameBitmaps.boardSmall);
		this.homeButton = new ImageButton(GameBitmaps.pauseOff, GameBitmaps.pauseOn, (int) (348f * f1), (int) (655f * f2));
	}

	/**
	 * Must be called before any HudScene draws or updates; it also routes achievement unlocks to
	 * the banner.
	 */
	public static void initHud()
	{
		hudText = new Banner("");
		AchievementManager.setListener(new HudTextListener());
	}

	public void draw(Canvas paramCanvas)
	{
		this.backdrop.draw(paramCanvas, null);
		this.homeButton.draw(paramCanvas, GameState.transparentPaint);
	}

	public void onTouch(MotionEvent paramMotionEvent)
	{
		if (paramMotionEvent.getAction() == 0)
		{
			Log.e("crk",
					"get click Position " + paramMotionEvent.getX()
							/ GameState.scaleX + " " + paramMotionEvent.getY()
							/ GameState.scaleY);
		}
	}

	public void drawOverlay(Canvas paramCanvas)
	{
		this.backdrop.draw(paramCanvas, null);
		this.homeButton.draw(paramCanvas, null);
		hudText.draw(paramCanvas);
	}

	/**
	 * Resumes the music each frame, undoing PauseScene's pause once a game scene is updated again.
	 */
	public void update()
	{
		hudText.update();
		MusicPlayer.resume();
	}
}
