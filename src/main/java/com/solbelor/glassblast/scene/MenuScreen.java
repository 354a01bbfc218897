/*
 * Draws and handles touches for the screen shown before play, in one of three states held in the
 * static state field: the main menu, the new-game and continue menu for the chosen mode, and a
 * reset prompt run by ResetMenu. handleTouch switches states, picks the game mode and starts other
 * activities. update runs once per frame: it resumes music, calls advanceAlpha, fades the prompt's
 * own alpha toward 1, and copies the screen alpha into GameState.transparentPaint. draw then
 * renders the current state using those two alphas. Because state is static, every instance shares
 * it and it keeps its value across instances.
 */
package com.solbelor.glassblast.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.solbelor.common.storage.Prefs;
import com.solbelor.gamebox.HighScore;
import com.solbelor.gamebox.PackageNames;
import com.solbelor.glassblast.AchievementActivity;
import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.HelpActivity;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.MenuBitmaps;
import com.solbelor.glassblast.game2.ImageButton;
import com.solbelor.glassblast.game2.ResetMenu;
import com.solbelor.glassblast.game2.Sprite;

public final class MenuScreen extends Fade {
	// 1: main menu, 2: new game / continue menu, 3: reset prompt
	public static int state = 1;
	/**
	 * Read once from GameState when the screen is built; each button coordinate below is
	 * multiplied by these factors and truncated to int, e.g. 145 with scaleX 1.5 gives 217.
	 */
	float scaleX = GameState.scaleX;
	float scaleY = GameState.scaleY;
	private GameActivity activity;
	private Context context;
	private GameController controller;
	public Sprite background;
	public ImageButton classicButton;
	public ImageButton challengeButton;
	public ImageButton highScoreButton;
	public ImageButton achievementButton;
	public ImageButton helpButton;
	public ImageButton startButton;
	public ImageButton continueButton;
	public ImageButton backButton;
	/**
	 * Holds the reset prompt's alpha, a float from 0 to 1 that is separate from the screen's int
	 * alpha.
	 */
	ResetMenu transition;

	public MenuScreen(final GameController controller,
			final GameActivity activity, final Context context) {
		this.activity = activity;
		this.context = context;
		this.controller = controller;
		// Alpha starts at 0, the same value handleTouch sets on every state change.
		alpha = 0;
		// Buttons built with four coordinates pass a second position along with their second
		// bitmap; the achievement and help buttons use one bitmap and one position.
		classicButton = new ImageButton(MenuBitmaps.classicalOff,
				MenuBitmaps.classicalOn, (int) (145 * scaleX),
				(int) (360 * scaleY), (int) (131 * scaleX),
				(int) (346 * scaleY));
		challengeButton = new ImageButton(MenuBitmaps.challengeOff,
				MenuBitmaps.challengeOn, (int) (46 * scaleX),
				(int) (530 * scaleY), (int) (39 * scaleX),
				(int) (516 * scaleY));
		highScoreButton = new ImageButton(MenuBitmaps.gameboxOff,
				MenuBitmaps.gameboxOn, (int) (265 * scaleX),
				(int) (663 * scaleY), (int) (251 * scaleX),
				(int) (649 * scaleY));
		achievementButton = new ImageButton(MenuBitmaps.achievement,
				MenuBitmaps.achievement, (int) (27 * scaleX),
				(int) (770 * scaleY));
		helpButton = new ImageButton(MenuBitmaps.help, MenuBitmaps.help,
				(int) (120 * scaleX), (int) (770 * scaleY));
		startButton = new ImageButton(MenuBitmaps.newGameOff,
				MenuBitmaps.newGameOn, (int) (153 * scaleX),
				(int) (338 * scaleY), (int) (139 * scaleX),
				(int) (324 * scaleY));
		continueButton = new ImageButton(MenuBitmaps.continueGameOff,
				MenuBitmaps.continueGameOn, (int) (41 * scaleX),
				(int) (521 * scaleY), (int) (27 * scaleX),
				(int) (507 * scaleY));
		backButton = new ImageButton(MenuBitmaps.backToStartpageOff,
				MenuBitmaps.backToStartpageOn, (int) (276 * scaleX),
				(int) (651 * scaleY), (int) (262 * scaleX),
				(int) (636 * scaleY));
		transition = new ResetMenu(this);
		background = new Sprite(0, 0, MenuBitmaps.background);
	}

	private void drawMenu(Canvas canvas) {
		background.draw(canvas, null);
		achievementButton.draw(canvas, null);
		classicButton.draw(canvas, GameState.transparentPaint);
		highScoreButton.draw(canvas, GameState.transparentPaint);
		challengeButton.draw(canvas, GameState.transparentPaint);
		helpButton.draw(canvas, null);
	}

	public final Context getContext() {
		return context;
	}

	/**
	 * A state of 1 or any value outside 1 to 3 draws the main menu. State 2 fades its three mode
	 * buttons in through transparentPaint, while state 3 draws them opaque behind the prompt.
	 */
	public final void draw(Canvas canvas) {
		switch (state) {
		case 1:
			drawMenu(canvas);
			break;
		case 2:
			GameState.transparentPaint.setAlpha(alpha);
			background.draw(canvas, null);
			startButton.draw(canvas, GameState.transparentPaint);
			continueButton.draw(canvas, GameState.transparentPaint);
			backButton.draw(canvas, GameState.transparentPaint);
			achievementButton.draw(canvas, null);
			helpButton.draw(canvas, null);
			break;
		case 3:
			background.draw(canvas, null);
			startButton.draw(canvas, null);
			continueButton.draw(canvas, null);
			backButton.draw(canvas, null);
			achievementButton.draw(canvas, null);
			helpButton.draw(canvas, null);
			// Scaled each frame by the prompt alpha, so it grows in while update raises that alpha
			// from 0.
			transition.icon.drawScaled(canvas, transition.alpha);
			// the prompt's contents appear once it has fully faded in
			if (transition.alpha == 1.0F) {
				transition.resetWarning.draw(canvas);
				transition.confirmPopup.draw(canvas);
				transition.yesButton.drawDefault(canvas);
				transition.noButton.drawDefault(canvas);
			}
			break;
		default:
			drawMenu(canvas);
		}
	}

	/**
	 * Each event goes to one button at most, the first hit in the else-if chain; a button acts
	 * only once toggled is set after its touch handler. A touch that misses every button resets
	 * them all.
	 */
	public final void handleTouch(MotionEvent event) {
		if (state == 1) {
			if (classicButton.isHit(event)) {
				classicButton.onTouch(event);
				if (classicButton.toggled) {
					activity.showAd();
					classicButton.reset();
					// game mode 0: classic, 1: challenge
					GameState.gameMode = 0;
					state = 2;
					alpha = 0;
				}
			} else if (challengeButton.isHit(event)) {
				challengeButton.onTouch(event);
				if (challengeButton.toggled) {
					activity.showAd();
					challengeButton.reset();
					GameState.gameMode = 1;
					state = 2;
					alpha = 0;
				}
			} else if (highScoreButton.isHit(event)) {
				highScoreButton.onTouch(event);
				if (highScoreButton.toggled) {
					activity.showAd();
					highScoreButton.reset();
					try {
						Intent highScoreIntent = new Intent(activity,
								HighScore.class);
						highScoreIntent.putExtra("package_name", PackageNames
								.getCachedPackageName(context));
						activity.startActivity(highScoreIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (achievementButton.isHit(event)) {
				achievementButton.onTouch(event);
				if (achievementButton.toggled) {
					activity.showAd();
					try {
						Intent intent = new Intent(activity,
								AchievementActivity.class);
						activity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					achievementButton.reset();
				}
			} else if (helpButton.isHit(event)) {
				// Unlike the other main-menu buttons, this one uses onToggleTouch; in state 2 help
				// uses onTouch.
				helpButton.onToggleTouch(event);
				if (helpButton.toggled) {
					activity.showAd();
					try {
						Intent helpIntent = new Intent(activity,
								HelpActivity.class);
						activity.startActivity(helpIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					helpButton.reset();
				}
			} else {
				classicButton.reset();
				challengeButton.reset();
				highScoreButton.reset();
				helpButton.reset();
				achievementButton.reset();
			}
		} else if (state == 2) {
			if (startButton.isHit(event)) {
				startButton.onTouch(event);
				if (startButton.toggled) {
					startButton.reset();
					// The level defaults to 1, so a gameMode other than 0 or 1 goes straight to
					// resetProgress. A saved level above 1 means progress exists, so state 3 opens
					// the prompt with its alpha at 0; for example, a stored classiclevel of 4
					// shows the prompt.
					int level = 1;
					if (GameState.gameMode == 1) {
						activity.hideAd();
						level = Prefs.getInt(context, "challengelevel", 1);
					} else if (GameState.gameMode == 0) {
						activity.showAd();
						level = Prefs.getInt(context, "classiclevel", 1);
					}
					if (level > 1) {
						state = 3;
						transition.alpha = 0.0F;
					} else {
						transition.resetProgress();
					}
				}
			} else if (continueButton.isHit(event)) {
				continueButton.onTouch(event);
				if (continueButton.toggled) {
					if (GameState.gameMode == 1) {
						activity.hideAd();
					}
					continueButton.reset();
					// Flag 0 belongs to classic mode and flag 1 to challenge. A set flag starts or
					// loads the scene once and is then cleared, but beginRun below runs whether or
					// not a flag was set.
					Log.e("crk", "start on continue "
							+ MenuBitmaps.enabledFlags[0]);
					if (GameState.gameMode == 0) {
						activity.showAd();
						if (MenuBitmaps.enabledFlags[0]) {
							SceneManager.classicScene.startGame();
							Log.e("crk", "continue");
							MenuBitmaps.enabledFlags[0] = false;
						}
					} else if (GameState.gameMode == 1) {
						activity.hideAd();
						if (MenuBitmaps.enabledFlags[1]) {
							SceneManager.challengeScene.loadLevel();
							Log.e("crk", "continue");
							MenuBitmaps.enabledFlags[1] = false;
						}
					}
					controller.beginRun();
					alpha = 0;
				}
			} else if (backButton.isHit(event)) {
				backButton.onTouch(event);
				if (backButton.toggled) {
					backButton.reset();
					state = 1;
					alpha = 0;
				}
			} else if (helpButton.isHit(event)) {
				helpButton.onTouch(event);
				if (helpButton.toggled) {
					activity.showAd();
					try {
						Intent helpIntent = new Intent(activity,
								HelpActivity.class);
						activity.startActivity(helpIntent);

					} catch (Exception e) {
						e.printStackTrace();
					}
					helpButton.reset();
				}
			} else if (achievementButton.isHit(event)) {
				achievementButton.onTouch(event);
				if (achievementButton.toggled) {
					activity.showAd();
					try {
						Intent intent = new Intent(activity,
								AchievementActivity.class);
						activity.startActivity(intent);
						achievementButton.reset();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				startButton.reset();
				continueButton.reset();
				backButton.reset();
				helpButton.reset();
				achievementButton.reset();
			}
		} else if (state == 3) {
			// While the prompt is open, every touch goes to ResetMenu and no menu button is
			// checked.
			transition.handleTouch(event);
		}
	}

	public final GameActivity getActivity() {
		return activity;
	}

	public final GameController getController() {
		return controller;
	}

	public final void update() {
		// Called every frame; resume returns early when sound is disabled and starts the music
		// only if it is not already playing.
		MusicPlayer.resume();
		advanceAlpha();
		// fade in the reset prompt
		if (transition.alpha < 0.91F) {
			transition.alpha += 0.09F;
		} else {
			transition.alpha = 1.0F;
		}
		// Copies the advanced screen alpha into the shared paint; in state 2, draw sets it again
		// before drawing.
		GameState.transparentPaint.setAlpha(alpha);
	}
}
