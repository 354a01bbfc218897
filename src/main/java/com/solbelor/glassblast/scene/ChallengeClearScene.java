/*
 * Shows the result screen after a challenge round. The running challenge scene is drawn as the
 * backdrop, and the result board grows with progress. Once the board is full, the labels appear
 * and the buttons fade in through GameState.transparentPaint. GameState.levelWon decides whether
 * Next or Retry is live: Next moves to the following level and saves it, Retry restarts the same
 * level, and Menu returns to the menu through a load.
 */
package com.solbelor.glassblast.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.ButtonBitmaps;
import com.solbelor.glassblast.bitmaps.OptionBitmaps;
import com.solbelor.glassblast.game2.ImageButton;
import com.solbelor.glassblast.game2.Label;
import com.solbelor.common.storage.Prefs;

public final class ChallengeClearScene extends TouchLogScene
{
	private GameActivity gameActivity;

	private Context context;

	public ImageButton retryButton;

	public ImageButton nextButton;

	public ImageButton menuButton;

	/**
	 * The labels are static so ChallengeRunningScene can set their text when a round ends, before
	 * this scene is drawn.
	 */
	public static Label levelLabel;

	public static Label greatLabel;

	public static Label bonusLabel;
 
	public static Label scoreLabel;

	public ChallengeClearScene(GameController controller,
			GameActivity activity, Context context)
	{
		super(controller, activity);

		this.gameActivity = controller.getActivity();

		this.context = context;
		
		float sx = GameState.scaleX;
		
		float sy = GameState.scaleY;

		greatLabel = new Label((int) (99*sx), (int) (320*sy), 1.7f,
				"GREAT!");
		// bonusLabel and scoreLabel share one position, but draw never shows both: bonusLabel only
		// after a loss, and scoreLabel only after a win on a completed level.
		bonusLabel = new Label((int) (89*sx), (int) (375*sy), 1.15f, "");

		scoreLabel = new Label((int) (89*sx), (int) (375*sy), 1.15f, "");

		levelLabel = new Label((int) (60*sx), (int) (214*sy), 1.0f, "LVL:");

		// Next and replay share one spot; GameState.levelWon picks which one is drawn and which one
		// reacts to touch.
		nextButton = new ImageButton(ButtonBitmaps.nextOff,
				ButtonBitmaps.nextOn, (int) (260*sx), (int) (406*sy));

		retryButton = new ImageButton(ButtonBitmaps.replayOff,
				ButtonBitmaps.replayOn, (int) (260*sx), (int) (406*sy));
		
		menuButton = new ImageButton(OptionBitmaps.menuOff,
				OptionBitmaps.menuOn, (int) (118 * sx),
				(int) (406 * sy));
	}

	@Override
	public final void update()
	{
		MusicPlayer.resume();
		advanceProgress();

		if (progress >= 1.0f)
		{
			// The buttons start fading in only after the board has finished growing, and the alpha
			// is set on the shared paint that every button draw below uses.
			advanceAlpha();

			GameState.transparentPaint.setAlpha(alpha);
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// drawOverlay paints the running scene's board, props and labels but leaves out its
		// message box and banner.
		SceneManager.challengeScene.drawOverlay(canvas);

		board.drawScaled(canvas, progress);

		if (progress >= 1.0f)
		{
			if (!GameState.levelWon)
			{
				retryButton.draw(canvas, GameState.transparentPaint);
			}
			else
			{
				nextButton.draw(canvas, GameState.transparentPaint);
			}

			menuButton.draw(canvas, GameState.transparentPaint);
		}

		if (progress >= 1.0f)
		{
			greatLabel.draw(canvas);
			levelLabel.draw(canvas);

			if (!ChallengeRunningScene.challengeWon)
			{
				bonusLabel.draw(canvas);
			}

			if (ChallengeRunningScene.challengeWon
					&& ChallengeRunningScene.levelData.completed)
			{
				scoreLabel.draw(canvas);
			}
		}
	}

	@Override
	public final void onTouch(MotionEvent event)
	{
		// levelWon means the challenge was won (set from challengeWon when the result
		// is shown), so only a win can advance.
		if (nextButton.isHit(event) && GameState.levelWon)
		{
			nextButton.onTouch(event);

			if (nextButton.toggled)
			{
				gameActivity.hideAd();
				nextButton.reset();

				GameState.challengeLevel++;
				
				// Clamping at maxLevel means clearing the last level replays it: with a maxLevel
				// of 30, level 30 becomes 31 and is set back to 30.
				if(GameState.challengeLevel > ChallengeRunningScene.levelData.maxLevel)
				{
					GameState.challengeLevel = ChallengeRunningScene.levelData.maxLevel;
				}

				// The level is saved under the key that ChallengeRunningScene.loadLevel reads, and
				// the increment must come before resetLevel because resetLevel reads
				// GameState.challengeLevel.
				Prefs.putInt(context, "challengelevel",
						GameState.challengeLevel);
				
				manager.beginRun();
				
				ChallengeRunningScene.resetLevel();
			}
		}
		else if (retryButton.isHit(event) && !GameState.levelWon)
		{
			retryButton.onTouch(event);

			if (retryButton.toggled)
			{
				gameActivity.hideAd();
				retryButton.reset();

				manager.beginRun();
				
				ChallengeRunningScene.resetLevel();
			}

		}
		else if (menuButton.isHit(event))
		{
			menuButton.onTouch(event);

			// The ad is shown on every event that hits Menu, before the toggle check, unlike in
			// the Next and Retry branches.
			gameActivity.showAd();

			if (menuButton.toggled)
			{
				menuButton.reset();

				MenuScreen.state = 1;

				manager.beginLoad();

				alpha = 0;
			}
		}
		else
		{
			// A touch outside all three buttons returns each of them to its reset state.
			retryButton.reset();
			nextButton.reset();
			menuButton.reset();
		}
	}
}
