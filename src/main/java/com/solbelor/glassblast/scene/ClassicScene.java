/*
 * Shows the classic-mode result screen after a level. The result board grows with progress, then
 * six labels and four buttons appear while the buttons fade in through GameState.transparentPaint.
 * The submit button opens a name dialog for the total score. After a win, Next raises
 * GameState.startLevel, saves level and score, recomputes the target and restarts
 * ClassicRunningScene. After a loss, Retry restarts the same level with that level's points taken
 * off the score. Menu returns to the menu through a load.
 */
package com.solbelor.glassblast.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.gamebox.ScoreSubmitter;
import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.ButtonBitmaps;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.bitmaps.OptionBitmaps;
import com.solbelor.glassblast.game2.ImageButton;
import com.solbelor.glassblast.game2.Label;
import com.solbelor.common.storage.Prefs;

public final class ClassicScene extends TouchLogScene
{
	private GameActivity gameActivity;

	private Context context;

	public ImageButton backButton;

	public ImageButton retryButton;

	public ImageButton nextButton;

	public ImageButton menuButton;

	/**
	 * These static labels are only drawn here; nothing in this class changes their text after
	 * construction.
	 */
	public static Label targetLabel;

	public static Label scoreLabel;

	public static Label levelLabel;

	public static Label leftBlocksLabel;

	public static Label bonusLabel;

	public static Label greatLabel;

	public ClassicScene(GameController controller, GameActivity activity,
			Context context)
	{
		super(controller, activity);

		this.context = context;

		this.gameActivity = controller.getActivity();
		float sx = GameState.scaleX;
		float sy = GameState.scaleY;
			
			levelLabel = new Label((int) (60 * sx), (int) (214 * sy), 1.0f, "LVL:");


			targetLabel = new Label((int) (195 * sx), (int) (214 * sy), 1.0f,
					"TARGET:");

			bonusLabel = new Label((int) (55 * sx), (int) (326 * sy), 1.2f,
					"BONUS:");

			scoreLabel = new Label((int) (55 * sx), (int) (362 * sy), 1.2f,
					"SCORE:");

			greatLabel = new Label((int) (55 * sx), (int) (398 * sy), 1.2f,
					"GREAT!");

			leftBlocksLabel = new Label((int) (55 * sx), (int) (290 * sy),
					1.2f, "LEFT BLOCKS:");

		backButton = new ImageButton(ButtonBitmaps.submitOff,
				ButtonBitmaps.submitOn, (int) (55 * sx), (int) (406 * sy));

		// Next and Replay sit at the same spot; draw and onTouch use GameState.levelWon to choose
		// which one is live.
		nextButton = new ImageButton(ButtonBitmaps.nextOff,
				ButtonBitmaps.nextOn, (int) (315 * sx), (int) (406 * sy));

		retryButton = new ImageButton(ButtonBitmaps.replayOff,
				ButtonBitmaps.replayOn, (int) (315 * sx), (int) (406 * sy));

		menuButton = new ImageButton(OptionBitmaps.menuOff,
				OptionBitmaps.menuOn, (int) (185 * sx),
				(int) (406 * sy));
	}

	/**
	 * Sets the level's target score, stored in GameBitmaps.targetScore. Levels 1–10: 300 per level
	 * plus 5·level²; level 10 is 3000 + 500 = 3500, matching the later formula's start. Beyond 10
	 * it grows 1200 per level; level 12 gives 5900. Level 0 or below leaves it unchanged.
	 */
	public static void computeTargetScore()
	{
		int currentLevel = GameState.startLevel;
		if (currentLevel > 0 && currentLevel <= 10)
		{
			// The cast truncates the quadratic part, so level 3 gives 900 + 45 = 945.
			GameBitmaps.targetScore = currentLevel * 3 * 100
					+ (int) (0.05f * currentLevel * currentLevel * 100);
		}
		else if (currentLevel > 10)
		{
			GameBitmaps.targetScore = 3500 + (currentLevel - 10) * 1200;
		}
	}

	@Override
	public final void update()
	{
		// Music is resumed and the board grows first; only at full progress does alpha climb, on
		// the paint shared by every button draw.
		MusicPlayer.resume();
		advanceProgress();

		if (progress >= 1.0f)
		{
			advanceAlpha();

			GameState.transparentPaint.setAlpha(alpha);
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// The board grows with progress while the rest waits for full progress.
		board.drawScaled(canvas, progress);

		if (progress >= 1.0f)
		{
			backButton.draw(canvas, GameState.transparentPaint);

			// Only a won level offers Next in place of Replay.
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

		// The labels appear only at full progress, once the board has finished growing.
		if (progress >= 1.0f)
		{
			bonusLabel.draw(canvas);
			greatLabel.draw(canvas);
			leftBlocksLabel.draw(canvas);

			levelLabel.draw(canvas);
			scoreLabel.draw(canvas);
			targetLabel.draw(canvas);
		}

	}

	@Override
	public final void onTouch(MotionEvent event)
	{
		if (backButton.isHit(event))
		{
			backButton.onTouch(event);

			if (backButton.toggled)
			{
				backButton.reset();

				// The dialog receives GameBitmaps.score, the running total across levels, not
				// levelScore.
				activity.showAd();

				(new ScoreSubmitter(activity)).showNameDialog(activity,
						GameBitmaps.score);
			}
		}

		else if (nextButton.isHit(event) && GameState.levelWon)
		{
			nextButton.onTouch(event);

			if (nextButton.toggled)
			{
				nextButton.reset();

				// startLevel must be raised before computeTargetScore, which reads it; the target
				// label set below then shows the new level's target.
				GameState.startLevel++;

				// Both level and score are saved, so the run's total carries into the next level;
				// the Retry branch saves neither.
				Prefs.putInt(context, "classiclevel", GameState.startLevel);

				// The running score is the same value submitted and shown as SCORE.
				Prefs.putInt(context, "classicscore", GameBitmaps.score);

				computeTargetScore();

				manager.beginRun();

				ClassicRunningScene.blocks.newGame();

				// levelScore restarts at 0 so a later Retry takes back only what the new level
				// earned.
				GameBitmaps.levelScore = 0;
				ClassicRunningScene.roundOver = false;

				ClassicRunningScene.targetLabel.setText("TARGET:"
						+ GameBitmaps.targetScore);

				ClassicRunningScene.scoreLabel.setText("SCORE:"
						+ GameBitmaps.score);

				ClassicRunningScene.levelLabel.setText("LEVEL:"
						+ GameState.startLevel);

				ClassicRunningScene.board.resetProps();

			}
		}
		else if (retryButton.isHit(event) && !GameState.levelWon)
		{
			retryButton.onTouch(event);

			if (retryButton.toggled)
			{
				gameActivity.showAd();

				retryButton.reset();

				manager.beginRun();

				ClassicRunningScene.blocks.newGame();

				ClassicRunningScene.roundOver = false;

				// A retry removes the points earned during the failed level (levelScore), putting
				// the score back to where the level began.
				GameBitmaps.score -= GameBitmaps.levelScore;
				// With 5000 when the level began and 800 earned in it, the score is 5800 and
				// levelScore is 800; Retry brings the score back to 5000.
				GameBitmaps.levelScore = 0;

				ClassicRunningScene.targetLabel.setText("Target:"
						+ GameBitmaps.targetScore);

				ClassicRunningScene.scoreLabel.setText("SCORE:"
						+ GameBitmaps.score);

				ClassicRunningScene.levelLabel.setText("Level:" + GameState.startLevel);

				ClassicRunningScene.board.resetProps();
			}
		}
		else if (menuButton.isHit(event))
		{
			menuButton.onTouch(event);

			if (menuButton.toggled)
			{
				gameActivity.showAd();

				menuButton.reset();

				MenuScreen.state = 1;

				manager.beginLoad();

				alpha = 0;
			}
		}
		else
		{
			// A touch outside all four buttons returns each to its reset state.
			backButton.reset();
			retryButton.reset();
			nextButton.reset();
			menuButton.reset();
		}
	}
}
