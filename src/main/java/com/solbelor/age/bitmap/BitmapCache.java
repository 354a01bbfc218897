package com.solbelor.age.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solbelor.glassblast.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class BitmapCache {
	private static ArrayList bitmaps = new ArrayList();

	/**
	 * Width and height are scale factors, not pixels; for example 0.5 on a 200x100 resource gives
	 * 100x50.
	 */
	public static Bitmap loadBitmap(int resid, Resources res, float width,
			float height) {
		Bitmap bmp = BitmapFactory.decodeResource(res, resid);
		int newWidth = (int) (width * bmp.getWidth());
		int newHeight = (int) (height * bmp.getHeight());
		if ((width != 1.0f) || (height != 1.0f)) {
			Bitmap scaledBmp = Bitmap
					.createScaledBitmap(bmp, newWidth, newHeight, true);
			// The unscaled original is recycled, so only the scaled copy stays in memory and in
			// the cache; at its own size the scaled bitmap is the original itself, which must stay.
			if (scaledBmp != bmp) {
				bmp.recycle();
			}
			bmp = scaledBmp;
		}
		synchronized (bitmaps) {
			bitmaps.add(bmp);
		}
		return bmp;
	}

	public static Bitmap loadScaledBitmap(Bitmap b, Resources res, float width,
			float height) {
		Bitmap finalBitmap;

		// A missing or recycled bitmap is replaced by a freshly decoded start page background,
		// scaled and cached.
		if ((b == null) || b.isRecycled()) {
			Bitmap tempBitmap = BitmapFactory.decodeResource(res,
					R.drawable.start_page_bk);
			int newWidth = (int) (width * tempBitmap.getWidth());
			int newHeight = (int) (height * tempBitmap.getHeight());
			finalBitmap = Bitmap.createScaledBitmap(tempBitmap, newWidth,
					newHeight, true);
			// At scale 1 the scaled bitmap is the decoded one itself, which must stay.
			if (finalBitmap != tempBitmap) {
				tempBitmap.recycle();
			}
			synchronized (bitmaps) {
				bitmaps.add(finalBitmap);
			}
		} else {
			finalBitmap = b;
		}
		return finalBitmap;
	}

	/**
	 * Iterates without the lock used by the loaders, so it must not run while bitmaps are being
	 * loaded on another thread.
	 */
	public static void recycleAll() {
		Iterator it = bitmaps.iterator();
		while (it.hasNext()) {
			Bitmap b = (Bitmap) it.next();
			recycle(b);
		}
		bitmaps.clear();
		System.gc();
	}

	public static void recycle(Bitmap b) {
		if (b != null && (!b.isRecycled())) {
			b.recycle();
		}
	}
}
