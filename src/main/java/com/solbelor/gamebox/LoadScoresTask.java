/*
 * Runs HighScore.loadScores off the UI thread through AsyncTask; the task returns null, so its
 * completion step receives no result.
 */
package com.solbelor.gamebox;

import android.os.AsyncTask;

final class LoadScoresTask extends AsyncTask {
    final HighScore owner;

    LoadScoresTask(HighScore owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        HighScore.loadScores(this.owner);
        return null;
    }
}
