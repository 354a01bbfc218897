package com.solbelor.gamebox;

import android.graphics.drawable.Drawable;

import com.solbelor.common.StringUtil;

import java.io.File;

public final class GameIconLoader {
	/**
	 * The flag that ImageLoadThread saved for this URL under /sdcard/.gamebox/, or null.
	 */
	public static Drawable loadIcon(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		}
		// Only the text after the last slash names the file, e.g. "x/y/flag.png" gives "flag.png".
		File file = new File("/sdcard/.gamebox/" + url.substring(url.lastIndexOf('/') + 1));
		return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
	}
}
