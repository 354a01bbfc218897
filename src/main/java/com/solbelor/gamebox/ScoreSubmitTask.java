/*
 * Uploads a score as a cancellable task that ScoreSubmitter hands to a ProgressTask. It optionally
 * saves the player's name on the server, submits the score with the cached package name and the
 * locale's country, keeps the local best score in preferences, then requests the global rank. The
 * result goes back through the submitter's handler as message 999 carrying the rank, or as 998 on
 * any exception.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.os.Message;

import com.solbelor.common.CancellableTask;
import com.solbelor.common.storage.Prefs;
import com.solbelor.server.api.ScoreClient;

import java.util.Locale;

final class ScoreSubmitTask implements CancellableTask {
    final ScoreSubmitter owner;
    private final boolean saveName;
    private final String deviceId;
    private final String name;
    private final Context context;
    private final int score;

    ScoreSubmitTask(ScoreSubmitter owner, boolean saveName, String deviceId, String name, Context context, int score) {
        this.owner = owner;
        this.saveName = saveName;
        this.deviceId = deviceId;
        this.name = name;
        this.context = context;
        this.score = score;
    }

    @Override
    public final void cancel() {
        // Cancel only sets the shared flag that makes GameMessageHandler drop later messages; it
        // does not stop run itself.
        ScoreSubmitter.scoreSubmitted = true;
    }

    @Override
    public final void run() {
        try {
            if (this.saveName) {
                ScoreClient.service.saveName(this.deviceId, this.name);
            }
            Locale locale = this.context.getResources().getConfiguration().locale;
            ScoreClient.service.submitScore(this.name, PackageNames.getCachedPackageName(this.context), this.score, locale.getCountry(), this.deviceId);
            // The local best and its name change only on a strict increase: best 120 and score 120
            // leaves both unchanged.
            int best = Prefs.getInt(this.context, "high_score", 0);

            if (this.score > best) {
                Prefs.putInt(this.context, "high_score", this.score);
                Prefs.putString(this.context, "high_score_name", this.name);
            }

            // The rank is requested for the submitted score, not for the stored best.
            int realRank = ScoreClient.service.getRank(PackageNames.getCachedPackageName(this.context), this.score);
            Message msg = owner.provider.getHandler().obtainMessage(999, Integer.valueOf(realRank));
            owner.provider.getHandler().sendMessage(msg);
        } catch (Exception e) {
            owner.provider.getHandler().sendEmptyMessage(998);
        }
    }
}
