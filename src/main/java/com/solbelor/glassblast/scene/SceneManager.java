/*
 * Builds every scene once and holds each in a static field so the controller can switch between
 * them.
 */
package com.solbelor.glassblast.scene;

import android.content.Context;
import android.util.Log;

import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.game.GameController;

public final class SceneManager
{
	public static MenuScreen mainScene;
	public static PauseScene pauseScene;
	public static ClassicScene classicResultScene;
	public static ClassicRunningScene classicScene;
	public static ChallengeClearScene challengeResultScene;
	public static ChallengeRunningScene challengeScene;

	public SceneManager(GameController controller, GameActivity activity, Context context)
	{
		// Runs first so the banner and achievement listener exist before any scene is built or
		// updated.
		HudScene.initHud();
		Log.e("Crk", "sceneManager create");
		mainScene = new MenuScreen(controller, activity, context);
		pauseScene = new PauseScene(controller, context);
		classicResultScene = new ClassicScene(controller, activity, context);
		// Each ClassicRunningScene constructor replaces that class's static board and labels.
		classicScene = new ClassicRunningScene(controller, context);
		challengeResultScene = new ChallengeClearScene(controller, activity, context);
		challengeScene = new ChallengeRunningScene(controller, context);
	}
}
