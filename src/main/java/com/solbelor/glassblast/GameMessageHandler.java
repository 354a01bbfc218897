/*
 * Acts on messages posted to GameActivity: 999 toasts the global rank carried in msg.obj, 998
 * shows a submit-failure message, and 111 shows the ad banner. All three are dropped while
 * ScoreSubmitter.scoreSubmitted is true.
 */
package com.solbelor.glassblast;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solbelor.ad2.AdManager;
import com.solbelor.common.ToastUtil;
import com.solbelor.gamebox.ScoreSubmitter;

final class GameMessageHandler extends Handler {
    final GameActivity activity;

    GameMessageHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!ScoreSubmitter.scoreSubmitted) {
            if (msg.what == 999) {
                // The leading newline is part of the toast text.
                String submitMsg="\nYour rank in global: " + ((Integer)msg.obj).intValue();
                Toast.makeText(this.activity, submitMsg, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 998) {
                ToastUtil.showToast(this.activity, R.string.submit_failed);
            } else if (msg.what == 111) {
                AdManager.showBanner();
            }
        }
    }
}
