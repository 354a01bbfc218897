/*
 * Pause overlay whose board grows with the static fade progress, after which its sound, menu and
 * back buttons fade in. updateScene drives that animation and keeps music paused. onTouch toggles
 * and saves the sound setting, or sends the controller to the menu load or back to the running
 * scene.
 */
package com.solbelor.glassblast.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.audio.SoundEffects;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.OptionBitmaps;
import com.solbelor.glassblast.game2.ImageButton;
import com.solbelor.glassblast.game2.Label;
import com.solbelor.glassblast.game2.Sprite;

public final class PauseScene extends Fade
{
	private GameController manager;
	private Context context;
	private GameActivity activity;
	public ImageButton menuButton;
	public ImageButton soundButton;
	public ImageButton backButton;
	public Sprite board;
	public Label pauseLabel;

	public PauseScene(GameController controller, Context context)
	{
		this.manager = controller;
		this.context = context;
		this.activity = controller.getActivity();
		float scaleX = GameState.scaleX;
		float scaleY = GameState.scaleY;
		this.board = new Sprite((int) (scaleX * 21f), (int) (scaleY * 172f),
				OptionBitmaps.boardMedian);
		this.soundButton = new ImageButton(OptionBitmaps.soundOff,
				OptionBitmaps.soundOn, (int) (scaleX * 55f), (int) (scaleY * 406f));
		this.menuButton = new ImageButton(OptionBitmaps.menuOff,
				OptionBitmaps.menuOn, (int) (scaleX * 185f), (int) (scaleY * 406f));
		this.backButton = new ImageButton(OptionBitmaps.backOff,
				OptionBitmaps.backOn, (int) (scaleX * 315f), (int) (scaleY * 406f));
		this.pauseLabel = new Label((int) (scaleX * 119f), (int) (scaleY * 366f), 3f,
				"PAUSE!");
		// pressed means muted, so the button starts pressed when sound effects are off.
		this.soundButton.pressed = (!SoundEffects.enabled);
	}

	public static void updateScene()
	{
		MusicPlayer.pause();
		advanceProgress();

		// Buttons fade in only after the board has fully grown; the alpha goes through the shared
		// transparentPaint, which the HUD pause button also uses.
		if (progress >= 1f)
		{
			advanceAlpha();
			GameState.transparentPaint.setAlpha(alpha);
		}
	}

	public final void draw(Canvas canvas)
	{
		this.board.drawScaled(canvas, this.progress);
		if (this.progress >= 1f)
		{
			this.backButton.draw(canvas, GameState.transparentPaint);
			this.menuButton.draw(canvas, GameState.transparentPaint);
			this.soundButton.draw(canvas, GameState.transparentPaint);
			this.pauseLabel.draw(canvas);
		}
	}

	public final void onTouch(MotionEvent event)
	{
		if (this.soundButton.isHit(event))
		{
			soundButton.onToggleTouch(event);
			// Inverting pressed keeps the pressed-means-muted rule, and the choice is saved under
			// "issoundon" at once.
			SoundEffects.enabled = !this.soundButton.pressed;
			Prefs.putBoolean(this.context, "issoundon",
					SoundEffects.enabled);
		}
		else if (this.menuButton.isHit(event))
		{
			this.menuButton.onTouch(event);
			if (this.menuButton.toggled)
			{
				activity.showAd();
				this.menuButton.reset();
				// MenuScreen.state is set to 1 before the load transition, and alpha is zeroed so
				// the next fade restarts from transparent.
				MenuScreen.state = 1;
				this.manager.beginLoad();
				this.alpha = 0;
			}
		}
		else if (this.backButton.isHit(event))
		{
			this.backButton.onTouch(event);
			if (this.backButton.toggled)
			{
				// The ad is hidden on return only when gameMode is 1.
				if (GameState.gameMode == 1)
					activity.hideAd();
				this.backButton.reset();
				this.manager.beginRun();
			}
		}
		else
		{
			// A touch outside every button releases a half-pressed menu or back button; the sound
			// toggle is left as it is.
			this.menuButton.reset();
			this.backButton.reset();
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			Log.e("crk", "get click Position "
					+ event.getX() / GameState.scaleX + " "
					+ event.getY() / GameState.scaleY);
	}
}
