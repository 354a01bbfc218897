/*
 * Runs a challenge round. A single Level, the GameBoard built from it and a ClassicMode wrapper
 * are kept in static fields, which the clear scene also reads. Touches are routed to props, pause,
 * the board or the task button; a board selection only sets a flag, which update consumes on its
 * next call. update advances animations and checks the goal. Once the round is over and has
 * settled, it records the result in GameState.levelWon, sets the clear scene's labels and starts
 * the exit. resetLevel and loadLevel restart the board for GameState.challengeLevel.
 */
package com.solbelor.glassblast.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.achievement.AchievementManager;
import com.solbelor.glassblast.audio.SoundEffects;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.game2.ColorBanner;
import com.solbelor.glassblast.game2.GameBoard;
import com.solbelor.glassblast.game2.Hud;
import com.solbelor.glassblast.game2.ImageButton;
import com.solbelor.glassblast.game2.Label;
import com.solbelor.glassblast.game2.Level;
import com.solbelor.glassblast.game2.Sprite;
import com.solbelor.glassblast.mode.ClassicMode;
import com.solbelor.common.StringUtil;
import com.solbelor.common.storage.Prefs;

public final class ChallengeRunningScene extends HudScene
{
	private GameActivity activity;

	public static GameBoard levelState;

	public static Level levelData;

	public static Hud messageBox;

	public static ColorBanner messageView;

	public static ClassicMode challengeBoard;

	public static Label remainLabel;
	
	public static Label levelLabel;

	public static boolean touching = false;

	public static boolean animating = false;

	public static boolean roundOver = false;

	public static boolean challengeWon = false;

	public Sprite boardView;

	public ImageButton taskButton;

	public ChallengeRunningScene(GameController controller, Context context)
	{
		super(controller, context);
		
		Log.e("crk","challengeRunningScene create");
		
		// The Level, its GameBoard and the ClassicMode are built once here; resetLevel and
		// loadLevel restart them rather than creating new ones.
		levelData = new Level(1);

		levelState = new GameBoard(levelData);

		challengeBoard = new ClassicMode(levelState, 1);

		this.activity = controller.getActivity();

		remainLabel = new Label((int) (10 * GameState.scaleX),
				(int) (840 * GameState.scaleY), 1.3f, "CLICK REMAIN:0");
		
		levelLabel = new Label((int) (10 * GameState.scaleX),
				(int) (800 * GameState.scaleY), 1.3f, "LEVEL:");

		messageBox = new Hud();
		
		taskButton = new ImageButton(GameBitmaps.taskScrollOff,
				GameBitmaps.taskScrollOn, (int) (348 * GameState.scaleX),
				(int) (750 * GameState.scaleY));

		boardView = new Sprite((int) (348 * GameState.scaleX),
				(int) (750 * GameState.scaleY),
				GameBitmaps.taskScrollUnavailable);

		messageView = new ColorBanner("");
	}

	
	/**
	 * Restarts the current level from GameState.challengeLevel; callers must set it first, since
	 * goal type, message and labels are all read from it.
	 */
	public static void resetLevel()
	{
		levelState.newGame();
		
		roundOver = false;
		challengeWon = false;

		ChallengeRunningScene.levelData.resetGoals();

		updateMessage();

		messageBox.reveal();

		challengeBoard.resetProps();

		levelLabel.setText("LVL:"+GameState.challengeLevel);
		
		// The label shows timeGoal minus cascadeCount, so a timeGoal of 20 with 5 cascades counted
		// reads CLICK REMAIN:15.
		remainLabel.setText("CLICK REMAIN:"
				+ (ChallengeRunningScene.levelData.timeGoal - (ChallengeRunningScene.levelState.cascadeCount)));
	}

	private static void updateMessage()
	{
		// goalTypes is indexed by level number, so challengeLevel must be a valid index. Types 0, 1
		// and 2 pick count, colour and time goal texts; any other value leaves the status unchanged.
		switch (levelData.goalTypes[GameState.challengeLevel])
		{
		case 0:
			Hud.setStatus(StringUtil.format(
					GameState.challengeMode1Desc, levelData.countGoal));

			break;
		case 1:
			Hud.setStatus(StringUtil.format(
					GameState.challengeMode2Desc, levelData.colorGoal));

			break;
		case 2:
			Hud.setStatus(StringUtil.format(
					GameState.challengeMode3Desc, levelData.timeGoal));
			

			break;

		}

		messageBox.refreshCounts();
	}

	public final void loadLevel()
	{
		// Unlike resetLevel, this reads the level back from preferences, defaulting to 1, and
		// cancels any board selection before the goals are reset.
		GameState.challengeLevel = Prefs.getInt(context, "challengelevel", 1);

		levelState.newGame();
		
		challengeBoard.cancelSelection();
		challengeBoard.resetProps();

		levelData.resetGoals();

		updateMessage();

		messageBox.reveal();
		
		levelLabel.setText("LVL:"+GameState.challengeLevel);

		remainLabel.setText("CLICK REMAIN:"
				+ (levelData.timeGoal - (levelState.cascadeCount)));

	}

	@Override
	public final void draw(Canvas g)
	{
		super.draw(g);
		levelState.draw(g);

		taskButton.draw(g, GameState.transparentPaint);

		challengeBoard.drawOrdered(g);

		// The clicks-left label is drawn only for time goals (type 2), and the banner below only
		// for colour goals (type 1).
		if (levelData.goalTypes[GameState.challengeLevel] == 2)
		{
			remainLabel.draw(g);
		}

		levelLabel.draw(g);

		if (messageBox.visible)
		{
			messageBox.draw(g);
		}

		if (levelData.goalTypes[GameState.challengeLevel] == 1)
		{
			if (ChallengeRunningScene.messageView.visible)
			{
				ChallengeRunningScene.messageView.draw(g);
			}
		}

		 hudText.draw(g);

	}

	@Override
	public final void onTouch(MotionEvent event)
	{
		super.onTouch(event);

		// While the message box is dirty, a touch only clears it on release and holds the shadow
		// at alpha 200; update then fades the shadow out.
		if (messageBox.dirty)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				messageBox.dirty = false;
			}
			
			GameState.shadowPaint.setAlpha(200);
		}
		else if (!roundOver)
		{
			super.onTouch(event);

			// Branch order decides priority: props come before pause, pause before a board
			// selection, and the task button is checked last.
			if (challengeBoard.hitTestProps(event))
			{
				challengeBoard.onTouchProp(event);
			}
			else if (pauseButton.isHit(event))
			{
				pauseButton.onTouch(event);

				if (pauseButton.toggled)
				{
					pauseButton.reset();

					activity.showAd();

					AchievementManager.persistAchievements(context);

					manager.beginPause();

					// Fade's shared progress and alpha are set back to 0 so the pause transition
					// starts from the beginning.
					Fade.progress = 0;
					Fade.alpha = 0;
				}
			}
			else if (levelState.selectAt(event))
			{
				// The selection is only flagged here; update applies it with onTap on its next
				// call and then clears the flag.
				touching = true;
			}
			else if (taskButton.isHit(event))
			{
				taskButton.onTouch(event);

				if (taskButton.toggled)
				{
					taskButton.reset();
					messageBox.reveal();
				}
			}

			else
			{
				pauseButton.reset();
				taskButton.reset();
			}
		}
	}

	@Override
	public final void drawOverlay(Canvas g)
	{
		super.drawOverlay(g);

		levelState.draw(g);

		taskButton.drawDefault(g);

		challengeBoard.drawOrderedPlain(g);

		levelLabel.draw(g);

		if (levelData.goalTypes[GameState.challengeLevel] == 2)
		{
			remainLabel.draw(g);
		}
	}

	@Override
	public final void update()
	{
		super.update();
		messageView.update();

		// fade out the message shadow once the message box is released
		int shadowAlpha = GameState.shadowPaint.getAlpha();

		if (!messageBox.dirty)
		{
			// The shadow fades by 10 per frame: starting from 200, it takes 19 frames to reach 10
			// and one more frame to be zeroed and hide the box.
			if (shadowAlpha > 10)
			{
				GameState.shadowPaint.setAlpha(shadowAlpha - 10);
			}
			else
			{
				GameState.shadowPaint.setAlpha(0);
				messageBox.visible = false;
			}
		}

		challengeBoard.update();

		if (touching)
		{
			challengeBoard.onTap();

			if (levelData.goalTypes[GameState.challengeLevel] == 1)
			{
				messageView.checkTriggers();
			}

			messageBox.refreshCounts();

			remainLabel.setText("CLICK REMAIN:"
					+ (levelData.timeGoal - (levelState.cascadeCount)));

			touching = false;
		}

		animating = levelState.updateAnimations();

		// props remain on the board

		if (!animating)
		{
			// Pending props keep the round counted as animating after the board animations stop,
			// which holds off the exit.
			animating = challengeBoard.hasPendingProps();
		}

		levelData.checkGoal();

		// The exit waits until the round is over, nothing is animating, more than 10 idle frames
		// have passed, and both the HUD text and the banner are hidden. idleFrames grows only in
		// the else-if below, on frames where the round is over and nothing animates.
		if (roundOver && !animating && (idleFrames > 10)
				&& !hudText.visible && !messageView.visible)
		{
			progress = 0;
			alpha = 0;

			manager.beginExit();

			idleFrames = 0;

			challengeBoard.cancelSelection();

			// levelWon carries the win into the clear scene, where it chooses Next or Retry.
			GameState.levelWon = challengeWon;

			if (challengeWon)
			{
				SoundEffects.playSuccess();
				ChallengeClearScene.greatLabel.setText("MISSION COMPLETE!");
				
				ChallengeClearScene.greatLabel.center();
			}
			else
			{
				SoundEffects.playFail();
				ChallengeClearScene.greatLabel.setText("MISSION FAILED!");
			}
			
			// The clear scene draws this static label but never sets its text, so the level number
			// is written here at exit.
			ChallengeClearScene.levelLabel.setText("LVL:"+GameState.challengeLevel);
			
			ChallengeClearScene.greatLabel.center();

			messageView.reset();
		}
		else if ((roundOver) && (!animating))
		{
			idleFrames++;
		}
	}
}
