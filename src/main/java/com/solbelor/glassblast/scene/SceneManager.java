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
	public SceneManager(GameController params, GameActivity activity, Context context)
	{
		HudScene.initHud();
		Log.e("Crk", "sceneManager create");
		mainScene = new MenuScreen(params, activity, context);
		pauseScene = new PauseScene(params, context);
		hudScene = new ClassicScene(params, activity, context);
		classicScene = new ClassicScene2(params, context);
		resultScene = new ChallengeClearScene(params, activity, context);
		endScene = new ChallengeRunningScene(params, context);
	}
}
