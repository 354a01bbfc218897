/*
 * Runs the classic mode's play screen: a first-run tutorial with a help panel, then the scored
 * game. Touches only set flags or forward to the board, the pause button or the panel, and
 * update() acts on them once per frame. When a round is over, update() pays the leftover-block
 * bonus, decides win or loss, fills ClassicScene's result labels and asks the controller to exit.
 * The board, grid and labels are static fields that each construction replaces.
 */
package com.solbelor.glassblast.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.achievement.AchievementManager;
import com.solbelor.glassblast.audio.SoundEffects;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.game2.GameBoard;
import com.solbelor.glassblast.game2.HelpPanel;
import com.solbelor.glassblast.game2.Label;
import com.solbelor.glassblast.game2.Level;
import com.solbelor.glassblast.game2.Sprite;
import com.solbelor.glassblast.mode.ClassicMode;

public final class ClassicRunningScene extends HudScene
{
	/**
	 * Read from the "isfirstrun" preference; while true, drawing and touches go to the tutorial
	 * and help panel instead of the normal HUD.
	 */
	public static boolean firstRun;
	public static Sprite background;
	public static Label scoreLabel;
	public static Label targetLabel;
	public static Label levelLabel;
	public static HelpPanel helpPanel;
	public static ClassicMode board;
	public static Level blockGrid;
	public static GameBoard blocks;
	/**
	 * Set by a touch that selected a block and cleared at the end of update(), so each selection
	 * is handled by the next frame's onTap.
	 */
	public static boolean touched = false;
	public static boolean animating = false;
	public static boolean roundOver = false;
	private GameActivity activity;

	public ClassicRunningScene(GameController controller, Context context)
	{
		super(controller, context);
		this.activity = controller.getActivity();
		background = new Sprite(0, 0, GameBitmaps.firstRunBg);
		firstRun = Prefs.getBoolean(context, "isfirstrun");
		blockGrid = new Level(0);
		blocks = new GameBoard(blockGrid);
		board = new ClassicMode(blocks, 0);
		scoreLabel = new Label((int)(10f * GameState.scaleX), (int)(840f * GameState.scaleY), 1.3f, "SCORE:0");
		targetLabel = new Label((int)(220f * GameState.scaleX), (int)(800f * GameState.scaleY), 1.3f, "TARGET:");
		levelLabel = new Label((int)(10f * GameState.scaleX), (int)(800f * GameState.scaleY), 1.3f, "LEVEL:");
		helpPanel = new HelpPanel();
	}

	/**
	 * Order matters: the saved score and level must be loaded before computeTargetScore, which the
	 * TARGET label then shows through targetScore.
	 */
	public final void startGame()
	{
		blocks.newGame();
		board.cancelSelection();
		// Restores the carried-over score from prefs, defaulting to 0.
		GameBitmaps.score = Prefs.getInt(this.context, "classicscore", 0);
		GameBitmaps.levelScore = 0;
		board.resetProps();
		GameState.startLevel = Prefs.getInt(this.context, "classiclevel", 1);
		ClassicScene.computeTargetScore();
		targetLabel.setText("TARGET:" + GameBitmaps.targetScore);
		scoreLabel.setText("SCORE:" + GameBitmaps.score);
		levelLabel.setText("LEVEL:" + GameState.startLevel);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if (firstRun)
		{
			background.draw(canvas, null);
			blocks.draw(canvas);
			helpPanel.drawEnded(canvas);
		}
		else
		{
			super.draw(canvas);
			scoreLabel.draw(canvas);
			targetLabel.draw(canvas);
			levelLabel.draw(canvas);
			blocks.draw(canvas);
			board.drawOrdered(canvas);
			hudText.draw(canvas);
		}
	}

	@Override
	public final void onTouch(MotionEvent event)
	{
		super.onTouch(event);
		if (firstRun)
		{
			// During the tutorial a block selection takes priority; only a touch that misses the
			// blocks reaches the help panel.
			if (blocks.selectAt(event))
				touched = true;
			else
			{
				if (helpPanel.handleTouch(event))
					helpPanel.onTouch(event);
			}
		}
		else if (board.hitTestProps(event))
		{
			board.onTouchProp(event);
		}
		else if (pauseButton.isHit(event))
		{
			this.pauseButton.onTouch(event);
			// progress and alpha are static in Fade, since PauseScene's static updateScene reads
			// them, so zeroing them restarts the fade the pause board grows in with.
			if (pauseButton.toggled)
			{
				this.activity.showAd();
				pauseButton.reset();
				AchievementManager.persistAchievements(this.context);
				this.manager.beginPause();
				progress = 0.0F;
				alpha = 0;
			}
		}
		else if (blocks.selectAt(event))
		{
			touched = true;
		}
		else
		{
			this.pauseButton.reset();
		}
	}

	@Override
	public final void drawOverlay(Canvas canvas)
	{
		if (firstRun)
		{
			background.draw(canvas, null);
			blocks.draw(canvas);
			helpPanel.draw(canvas);
		}
		else
		{
			// Unlike draw(), this paints the pause button without the shared transparent paint,
			// uses drawOrderedPlain and leaves out the achievement banner.
			this.backdrop.draw(canvas, null);
			this.pauseButton.draw(canvas, null);
			scoreLabel.draw(canvas);
			targetLabel.draw(canvas);
			levelLabel.draw(canvas);
			blocks.draw(canvas);
			board.drawOrderedPlain(canvas);
		}
	}

	@Override
	public final void update()
	{
		super.update();
		board.update();
		if (touched)
		{
			// Tap handling runs here on the frame loop, not in onTouch, and the score label is
			// refreshed right after it.
			board.onTap();
			scoreLabel.setText("SCORE:" + GameBitmaps.score);
		}
		animating = blocks.updateAnimations();
		if (firstRun)
		{
			helpPanel.reset();
			// The tutorial ends when its button is pressed or fewer than 80 blocks remain, but
			// only once no props are pending and no animation is running.
			if ((helpPanel.buttonPressed || blocks.remaining < 80) && !board.hasPendingProps() && !animating)
			{
				firstRun = false;
				Prefs.putBoolean(this.context, "isfirstrun", firstRun);
				startGame();
				// startGame has just loaded the saved score; it is zeroed and stored so the next
				// load also starts from zero.
				GameBitmaps.score = 0;
				Prefs.putInt(this.context, "classicscore", 0);
			}
		}
		else
		{
			blockGrid.checkGoal();
			// Results wait until the round has been over with no animation for more than 10
			// counted frames and the banner is hidden; the branch below counts the frames.
			if (roundOver && !animating && this.idleFrames > 10 && !hudText.visible)
			{
				this.progress = 0.0F;
				this.alpha = 0;
				this.manager.beginExit();
				this.idleFrames = 0;
				board.cancelSelection();
				// Fewer blocks left over earn a bigger bonus
				GameBitmaps.bonus = blocks.remaining >= 10 ? 100 : (11 - blocks.remaining) * 100;
				GameBitmaps.levelScore += GameBitmaps.bonus;
				GameBitmaps.score += GameBitmaps.bonus;
				if (blocks.remaining == 0)
				{
					this.stageIndex++;
					AchievementManager.onTotalEliminated(this.stageIndex);
				}
				// The score must be strictly above the target, so equalling it still loses.
				GameState.levelWon = (GameBitmaps.score > GameBitmaps.targetScore);
				if (GameState.levelWon)
				{
					AchievementManager.onGameOver(GameState.startLevel);
					SoundEffects.playSuccess();
				}
				else
				{
					SoundEffects.playFail();
				}
				// These labels belong to ClassicScene, the result scene, and are filled before the
				// exit begins.
				ClassicScene.scoreLabel.setText("SCORE:" + GameBitmaps.score);
				ClassicScene.bonusLabel.setText("BONUS:" + GameBitmaps.bonus);
				ClassicScene.levelLabel.setText("LVL:" + GameState.startLevel);
				ClassicScene.targetLabel.setText("TARGET:" + GameBitmaps.targetScore);
				ClassicScene.leftBlocksLabel.setText("LEFT BLOCKS:" + blocks.remaining);
				if (GameState.levelWon)
					ClassicScene.greatLabel.setText("GREAT WINNER!!");
				else
					ClassicScene.greatLabel.setText("YOU LOSE!!");
			}
			else if (roundOver && !animating)
			{
				this.idleFrames++;
			}
		}
		touched = false;
	}
}
