package com.solbelor.logging;

import android.util.Log;

/**
 * One logger over android.util.Log, tagged with the name of the class that logs.
 */
public final class AppLog {
	public static final AppLog logger = new AppLog();

	public final void log(Class source, String message) {
		Log.i(source.getSimpleName(), message);
	}

	public final void logError(Class source, Throwable error) {
		// getMessage can be null, and String.valueOf then gives the text "null".
		Log.e(source.getSimpleName(), String.valueOf(error.getMessage()), error);
	}
}
