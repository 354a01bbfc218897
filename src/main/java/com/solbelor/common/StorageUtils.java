package com.solbelor.common;

import java.io.File;

public final class StorageUtils {
	/**
	 * Makes the file's folder exist, so a later download can write there.
	 */
	public static void prepareFile(File file) {
		File folder = file.getParentFile();
		// A bare file name has no parent folder, so nothing is made.
		if (folder != null && !folder.exists()) {
			folder.mkdirs();
		}
	}
}
