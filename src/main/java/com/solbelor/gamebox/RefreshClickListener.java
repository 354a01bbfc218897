/*
 * Starts a score reload: it hides the refresh button, shows a loading text and spinner, then loads
 * the scores in the background.
 */
package com.solbelor.gamebox;

import android.view.View;

import com.solbelor.glassblast.R;

final class RefreshClickListener implements View.OnClickListener {
    final HighScore owner;

    RefreshClickListener(HighScore owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.refreshButton.setVisibility(View.GONE);
        this.owner.statusText.setText(R.string.gamebox_loading);
        this.owner.loadingProgress.setVisibility(View.VISIBLE);
        // A new task is created on every click because an AsyncTask instance can be executed only
        // once.
        new LoadScoresTask(this.owner).execute(new Void[] { null });
    }
}
