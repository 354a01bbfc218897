package com.solbelor.gamebox;

import android.os.Handler;
import android.os.Message;

final class HighScoreHandler extends Handler {
	final HighScore owner;

	HighScoreHandler(HighScore owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Message 1 carries a ScoreEntry in obj; message 2 carries no payload.
		switch (paramMessage.what) {
		case 1:
			HighScore.access$200(this.owner, (ScoreEntry) paramMessage.obj);
			break;
		case 2:
			HighScore.access$000(this.owner);
		}
	}
}
