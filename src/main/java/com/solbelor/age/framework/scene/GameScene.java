/*
 * Base for a game scene run as a four-state machine: update and render dispatch to the on* and
 * render* hooks of the current state. state starts at 0, which matches no case, so nothing happens
 * until a begin* call sets a state.
 */
package com.solbelor.age.framework.scene;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;

public abstract class GameScene
{
	public final static int LOADING = 1;
	public final static int RUNNING = 2;
	public final static int PAUSE = 3;
	public final static int EXITTING = 4;

	protected int state = 0;

	protected AbsGameActivity activity;

	public abstract void handleTouch(MotionEvent event);

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onLoad();

	public abstract void onRun();

	public abstract void onPause();

	public abstract void onExit();

	public abstract void renderLoad(Canvas canvas);

	public abstract void renderRun(Canvas canvas);

	public abstract void renderPause(Canvas canvas);

	public abstract void renderExit(Canvas canvas);

	public GameScene(AbsGameActivity activity)
	{
		this.activity = activity;
	}

	public final void update()
	{
		switch (state) {
		case LOADING:
			onLoad();
			break;
		case RUNNING:
			onRun();
			break;
		case PAUSE:
			onPause();
			break;
		case EXITTING:
			onExit();
			break;
		}
	}

	public final void render(Canvas canvas)
	{
		switch (state) {
		case LOADING:
			renderLoad(canvas);
			break;
		case RUNNING:
			renderRun(canvas);
			break;
		case PAUSE:
			renderPause(canvas);
			break;
		case EXITTING:
			renderExit(canvas);
			break;
		}
	}

	public final void beginLoad()
	{
		state = LOADING;
	}

	public final void beginRun()
	{
		state = RUNNING;
	}

	public final void beginPause()
	{
		state = PAUSE;
	}

	public void beginExit()
	{
		state = EXITTING;
	}

	public final boolean isRunning()
	{
		return state == RUNNING;
	}

	/**
	 * RUNNING and PAUSE swap. In LOADING it asks the activity to exit, in EXITTING it goes back to
	 * LOADING, and state 0 is left unchanged.
	 */
	public void togglePause()
	{
		switch (state) {
		case LOADING:
			activity.exit();
			break;
		case RUNNING:
			beginPause();
			break;
		case PAUSE:
			beginRun();
			break;
		case EXITTING:
			beginLoad();
			break;
		}
	}
}
