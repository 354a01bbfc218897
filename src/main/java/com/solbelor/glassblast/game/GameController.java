/*
 * Drives the game's top-level state machine inherited from GameScene, sending touch, per-frame
 * update and drawing to the scene that fits the current state and GameState.gameMode. The loading
 * state shows the main menu. Running and exiting use the classic scenes for mode 0 and the
 * challenge scenes for mode 1, and pause draws the mode's board under the pause scene. Every scene
 * is read from a static field of SceneManager, and onStart builds a new SceneManager into
 * currentGame. togglePause moves between states: running and pause swap, exit goes back to the
 * menu with a fresh board, and the menu either resets itself or closes the activity.
 */
package com.solbelor.glassblast.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.admob.android.ads.AdView;
import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.scene.GameScene;
import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.bitmaps.MenuBitmaps;
import com.solbelor.glassblast.scene.ChallengeRunningScene;
import com.solbelor.glassblast.scene.ClassicRunningScene;
import com.solbelor.glassblast.scene.MenuScreen;
import com.solbelor.glassblast.scene.PauseScene;
import com.solbelor.glassblast.scene.SceneManager;

public final class GameController extends GameScene
{
    private AdView adView;
    private GameActivity gameActivity;
    public SceneManager currentGame;
    private Context context;

    public GameController(final AbsGameActivity absGameActivity, final Context context)
    {
        super(absGameActivity);
        Log.e("crk", "GameControler create");
        // The activity passed in must be a GameActivity, or this cast throws.
        this.gameActivity = (GameActivity) absGameActivity;
        this.adView = this.gameActivity.adView;
        this.context = context;
    }

    public final GameActivity getActivity()
    {
        return this.gameActivity;
    }

    @Override
    public final void beginExit()
    {
        super.beginExit();
        // The activity is told to close only after the base class has started the exit.
        this.gameActivity.sendCloseMessage();
    }

    @Override
    public final void handleTouch(final MotionEvent motionEvent)
    {
        // The loading state is the menu, matching the onLoad path.
        switch (this.state)
        {
            case LOADING:
                SceneManager.mainScene.handleTouch(motionEvent);
                return;

            case RUNNING:
                if (GameState.gameMode == 0)
                {
                    SceneManager.classicScene.onTouch(motionEvent);
                    return;
                }
                if (GameState.gameMode == 1)
                {
                    SceneManager.challengeScene.onTouch(motionEvent);
                    return;
                }
                // While running in any mode other than 0 or 1, the touch is ignored.
                break;

            case PAUSE:
                SceneManager.pauseScene.onTouch(motionEvent);
                return;

            // In the exit state a touch goes to the mode's result scene; in any other mode it
            // falls out of the switch unhandled.
            case EXITTING:
                if (GameState.gameMode == 0)
                {
                    SceneManager.classicResultScene.onTouch(motionEvent);
                    return;
                }
                if (GameState.gameMode == 1)
                {
                    SceneManager.challengeResultScene.onTouch(motionEvent);
                }
        }
    }

    @Override
    public final void onExit()
    {
        // While exiting, only the result scene is updated, but renderExit still draws the board
        // overlay under it.
        if (GameState.gameMode == 0)
        {
            SceneManager.classicResultScene.update();
        }
        else if (GameState.gameMode == 1)
        {
            SceneManager.challengeResultScene.update();
        }
    }

    @Override
    public final void onLoad()
    {
        SceneManager.mainScene.update();
    }

    @Override
    public final void onPause()
    {
        PauseScene.updateScene();
    }

    @Override
    public final void onRun()
    {
        if (GameState.gameMode == 0)
        {
            SceneManager.classicScene.update();
            return;
        }
        if (GameState.gameMode == 1)
        {
            SceneManager.challengeScene.update();
        }
    }

    @Override
    public final void onStart()
    {
        Log.e("crk", "reload game");
        this.currentGame = new SceneManager(this, this.gameActivity, this.context);
    }

    @Override
    public final void onStop()
    {
        // Stopping puts the controller back in the loading state, which is the menu.
        this.beginLoad();
    }

    @Override
    public final void renderExit(final Canvas canvas)
    {
        // The board overlay is drawn first so the result scene lands on top of it.
        if (GameState.gameMode == 0)
        {
            SceneManager.classicScene.drawOverlay(canvas);
            SceneManager.classicResultScene.draw(canvas);
            return;
        }
        if (GameState.gameMode == 1)
        {
            SceneManager.challengeScene.drawOverlay(canvas);
            SceneManager.challengeResultScene.draw(canvas);
        }
    }

    @Override
    public final void renderLoad(final Canvas canvas)
    {
        SceneManager.mainScene.draw(canvas);
    }

    @Override
    public final void renderPause(final Canvas canvas)
    {
        // The board is drawn only for modes 0 and 1, but the pause scene is drawn on top in every
        // mode.
        if (GameState.gameMode == 0)
        {
            SceneManager.classicScene.drawOverlay(canvas);
        }
        else if (GameState.gameMode == 1)
        {
            SceneManager.challengeScene.drawOverlay(canvas);
        }
        SceneManager.pauseScene.draw(canvas);
    }

    @Override
    public final void renderRun(final Canvas canvas)
    {
        if (GameState.gameMode == 0)
        {
            SceneManager.classicScene.draw(canvas);
            return;
        }
        if (GameState.gameMode == 1)
        {
            SceneManager.challengeScene.draw(canvas);
        }
    }

    @Override
    public final void togglePause()
    {
        switch (this.state)
        {
            case RUNNING:
                this.beginPause();
                return;

            case PAUSE:
                this.beginRun();
                return;

            // Leaving the result screen puts the menu in state 1 with its alpha reset and returns
            // to loading, then calls newGame on the board of the mode just played so the next run
            // starts fresh.
            case EXITTING:
                MenuScreen.resetAlpha();
                MenuScreen.state = 1;
                this.beginLoad();
                if (GameState.gameMode == 0)
                {
                    ClassicRunningScene.blocks.newGame();
                    return;
                }
                if (GameState.gameMode == 1)
                {
                    ChallengeRunningScene.levelState.newGame();
                }
                return;

            case LOADING:
                // From any other menu state this only goes back to menu state 1; the activity is
                // asked to exit only when the state is already 1.
                if (MenuScreen.state != 1)
                {
                    MenuScreen.state = 1;
                    MenuScreen.resetAlpha();
                    return;
                }
                this.activity.exit();
                // Menu flags 0 and 1 are set back to enabled after the exit call.
                MenuBitmaps.enabledFlags[0] = true;
                MenuBitmaps.enabledFlags[1] = true;
        }
    }
}
