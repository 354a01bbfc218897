/*
 * Routes messages to a HighScore screen on the handler's thread: what 1 shows the player's own
 * ScoreEntry taken from msg.obj, and what 2 redraws the score list.
 */
package com.solbelor.gamebox;

import android.os.Handler;
import android.os.Message;

final class HighScoreHandler extends Handler {
	final HighScore owner;

	HighScoreHandler(HighScore owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other message code falls through and is ignored.
		switch (msg.what) {
		case 1:
			HighScore.showOwnScore(this.owner, (ScoreEntry) msg.obj);
			break;
		case 2:
			HighScore.showScores(this.owner);
		}
	}
}
