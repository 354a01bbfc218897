package com.solbelor.glassblast.scene;

import android.content.Context;
import android.util.Log;

import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.game.GameController;

public final class SceneManager
{
	public static MenuScreen mainScene;
	public static PauseScene pauseScene;
	public static ClassicScene hudScene;
	public static ClassicScene2 classicScene;
	public static ChallengeClearScene resultScene;
	public static ChallengeRunningScene endScene;

	/**
	 * initHud runs first so the banner and listener exist before any scene can draw or unlock
	 * achievements.
	 */
	public SceneManager(GameController controller, GameActivity activity, Context context)
	{
		HudScene.initHud();
		Log.e("Crk", "sceneManager create");
		mainScene = new MenuScreen(controller, activity, context);
		pauseScene = new PauseScene(controller, context);
		hudScene = new ClassicScene(controller, activity, context);
		classicScene = new ClassicScene2(controller, context);
		resultScene = new ChallengeClearScene(controller, activity, context);
		endScene = new ChallengeRunningScene(controller, context);
	}
}
