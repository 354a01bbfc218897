package com.solbelor.common;

/**
 * Work for a ProgressTask: run() works on a worker thread, cancel() is called when the person
 * cancels.
 */
public interface CancellableTask {
	void run();

	/**
	 * Called from the dialog's cancel listener, possibly while run() is still working.
	 */
	void cancel();
}
