/*
 * Holds one animation frame: its bitmap, null until set, and its delay.
 */
package com.solbelor.age.frame;

import android.graphics.Bitmap;

public final class Frame {
	public Bitmap bitmap = null;
	public int delay;

	public Frame() {
		bitmap = null;
		delay = 0;
	}
}
