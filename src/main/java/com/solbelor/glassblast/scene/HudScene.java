/*
 * Shared base of the running scenes: draws the backdrop and pause button, ticks the achievement
 * banner and resumes music each frame, and logs touches in design units. The banner is static and
 * created by initHud, which must run before drawOverlay or update, since both use it unguarded.
 */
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

public class HudScene extends Fade
{
	public static Banner hudText = null;
	public ImageButton pauseButton;
	public Sprite backdrop;
	public Sprite bottomBar;
	public boolean paused = false;
	public int idleFrames;
	public int stageIndex = 0;
	public GameController manager;
	public Context context;

	public HudScene(GameController controller, Context context)
	{
		this.context = context;
		float scaleX = GameState.scaleX;
		float scaleY = GameState.scaleY;
		this.manager = controller;
		this.backdrop = new Sprite(0, 0, GameBitmaps.runningPageBg);
		this.bottomBar = new Sprite((int) (0f * scaleX), (int) (758f * scaleY), GameBitmaps.boardSmall);
		this.pauseButton = new ImageButton(GameBitmaps.pauseOff, GameBitmaps.pauseOn, (int) (348f * scaleX), (int) (655f * scaleY));
	}

	public static void initHud()
	{
		hudText = new Banner("");
		// Routes achievement unlocks to the banner through HudTextListener.
		AchievementManager.setListener(new HudTextListener());
	}

	public void draw(Canvas canvas)
	{
		this.backdrop.draw(canvas, null);
		// The pause button uses the shared transparentPaint, whose alpha PauseScene's updateScene
		// sets, while drawOverlay paints it opaque.
		this.pauseButton.draw(canvas, GameState.transparentPaint);
	}

	public void onTouch(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Log.e("crk",
					"get click Position " + event.getX()
							/ GameState.scaleX + " " + event.getY()
							/ GameState.scaleY);
		}
	}

	public void drawOverlay(Canvas canvas)
	{
		this.backdrop.draw(canvas, null);
		this.pauseButton.draw(canvas, null);
		hudText.draw(canvas);
	}

	public void update()
	{
		hudText.update();
		// Called every frame, so it undoes the music pause that PauseScene's updateScene applies
		// once this scene runs again.
		MusicPlayer.resume();
	}
}
