/*
 * Keeps arrays of frames. releaseAll recycles each non-null bitmap and sets it to null so it is
 * not recycled twice, then empties the list and requests garbage collection.
 */
package com.solbelor.age.frame;

import java.util.ArrayList;

public final class FrameCache {
	private static ArrayList frames;
	static {
		frames = new ArrayList();
	}

	public static void releaseAll() {
		for (int i = 0; i < frames.size(); i++) {
			Frame[] f = (Frame[]) frames.get(i);

			for (int j = 0; j < f.length; j++) {
				Frame frame = f[j];

				if (frame.bitmap != null) {
					frame.bitmap.recycle();
					frame.bitmap = null;
				}
			}

		}

		frames.clear();
		System.gc();
	}
}
