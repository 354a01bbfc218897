/*
 * Drives a GameScene on a SurfaceHolder. run waits one second, spins until reload marks the scene
 * ready, then updates and renders a frame about every 40 ms while running is set. running and
 * ready are volatile because other threads set them through start, stop and reload. Touch and
 * resume calls reach the scene only once it is ready.
 */
package com.solbelor.age.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.age.framework.scene.GameScene;

public final class GameLoop implements Runnable {
	protected volatile boolean running;
	protected volatile boolean ready = false;
	protected SurfaceHolder holder;
	protected GameScene scene;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public GameLoop(final SurfaceHolder holder, final GameScene scene) {
		this.holder = holder;
		this.scene = scene;
	}

	/**
	 * ready is cleared while the scene restarts so touches and resumes are dropped; setting it
	 * true last also releases the wait in run.
	 */
	public final void reload() {
		this.ready = false;
		this.scene.onStart();
		this.scene.onStop();
		this.ready = true;
	}

	public final boolean handleTouch(final MotionEvent event) {
		if (this.ready) {
			this.scene.handleTouch(event);
		}
		return true;
	}

	public final void stop() {
		this.running = false;
	}

	public final void pause() {
		this.scene.beginPause();
	}

	public final void start() {
		this.running = true;
	}

	public final void resumeScene() {
		if (this.ready) {
			this.scene.togglePause();
		}
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long currentTime = System.currentTimeMillis();

		// wait until the scene has been loaded
		while (!this.ready) {

		}

		// running is first checked right after ready turns true, so start must come before that or
		// run returns without drawing a frame.
		while (this.running) {
			long nextTime;
			// busy-wait until 40 ms have passed since the previous frame
			for (nextTime = currentTime; nextTime < 40L + currentTime; nextTime = System
					.currentTimeMillis()) {
			}

			synchronized (this.holder) {
				this.scene.update();

				Canvas c = null;
				try {
					c = this.holder.lockCanvas();

					if (c != null) {
						c.setDrawFilter(this.drawFilter);
						this.scene.render(c);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						this.holder.unlockCanvasAndPost(c);
					}
				}

				// nextTime was read before update and render, so their time counts toward the next
				// 40 ms. For example, a frame that takes 50 ms makes the next wait end at once.
				currentTime = nextTime;
			}
		}
	}

}
