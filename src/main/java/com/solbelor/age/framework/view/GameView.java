/*
 * SurfaceView that runs a GameLoop for the current GameScene on its own thread. setScene must be
 * called before the surface callbacks and touch events, since they all use loop. surfaceCreated
 * starts a thread on the loop unless one is alive, and surfaceChanged reloads the loop only the
 * first time. surfaceDestroyed and stop both stop the loop and wait for the thread to end.
 */
package com.solbelor.age.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.age.framework.GameLoop;
import com.solbelor.age.framework.scene.GameScene;

public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
	protected SurfaceHolder holder;
	protected GameLoop loop;

	protected Thread gameThread;

	protected boolean initialized = false;

	public GameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setKeepScreenOn(true);

		holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
		setKeepScreenOn(true);
	}

	public final GameLoop getLoop()
	{
		return loop;
	}

	public final void setScene(GameScene gameScene)
	{
		loop = new GameLoop(holder, gameScene);
	}

	public final void resume()
	{
		loop.resumeScene();
	}

	public final void stop()
	{
		loop.stop();
		boolean retry = true;
		// An interrupt while waiting ends the wait early, so stop can return before the thread has
		// finished.
		while (retry) {
			try {
				if (null != gameThread) {
					gameThread.join();
				}
				retry = false;
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	public boolean onTouchEvent(MotionEvent e)
	{
		return loop.handleTouch(e);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
		// initialized keeps later size changes from calling reload again.
		if (!initialized) {
			loop.reload();
			initialized = true;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (gameThread == null || !gameThread.isAlive()) {
			gameThread = new Thread(loop);
			gameThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		//Surface destory and game loop stop
		loop.stop();

		boolean retry = true;
		while (retry) {
			try {
				gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
				break;
			}
		}
	}
}
