/*
 * Runs a CancellableTask on a new thread behind a cancelable ProgressDialog. start shows the
 * dialog and starts a thread that calls task.run and then posts the dismiss to the main looper.
 * Cancelling the dialog only calls task.cancel: the worker thread is not stopped, and it still
 * posts its dismiss when run returns.
 */
package com.solbelor.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a cancelable progress dialog while the task runs on its own thread.
 */
public final class ProgressTask {
	private final Context context;
	private final CancellableTask task;
	private final int style;
	/**
	 * Bound to the main looper, so the dismiss posted from the worker thread runs on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ProgressDialog dialog;

	public ProgressTask(Context context, CancellableTask task, int style) {
		this.context = context;
		this.task = task;
		this.style = style;
	}

	public final void start() {
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(style);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				task.cancel();
			}
		});
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				task.run();
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				});
			}
		}.start();
	}
}
