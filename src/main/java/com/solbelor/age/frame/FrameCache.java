package com.solbelor.age.frame;

import java.util.ArrayList;

public final class FrameCache {
	private static ArrayList frames;
	static {
		frames = new ArrayList();
	}

	/**
	 * Recycles every cached frame bitmap and empties the cache; frames are unusable afterwards.
	 */
	public static void releaseAll() {
		for (int i = 0; i < frames.size(); i++) {
			Frame[] f = (Frame[]) frames.get(i);

			for (int j = 0; j < f.length; j++) {
				Frame abc = f[j];

				if (abc.bitmap != null) {
					abc.bitmap.recycle();
					abc.bitmap = null;
				}
			}

		}

		frames.clear();
		System.gc();
	}
}
