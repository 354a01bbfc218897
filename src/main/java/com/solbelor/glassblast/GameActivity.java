/*
 * Main game screen built on AbsGameActivity. initialize sets the layout, ad visibility and ads,
 * creates the GameController scene and attaches it to the GameView, loads achievements, then
 * queues GameStartTask for the ad banner. As the HandlerProvider, its handler receives
 * ScoreSubmitTask results and the close message 111, all handled by GameMessageHandler. Music
 * pauses and resumes with the activity.
 */
package com.solbelor.glassblast;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.admob.android.ads.AdView;
import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.ad2.AdManager;
import com.solbelor.common.AdVisibility;
import com.solbelor.gamebox.HandlerProvider;
import com.solbelor.glassblast.achievement.AchievementManager;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.game.GameController;

public class GameActivity extends AbsGameActivity implements HandlerProvider {
    public AdView adView;
    /**
     * Created with the activity on the main thread, so messages sent from ScoreSubmitTask are
     * handled on the UI thread.
     */
    private Handler handler = new GameMessageHandler(this);

    @Override
    protected final void initialize() {
        setContentView(R.layout.game_view);
        Log.e("crk", "gameActivity recreate");

        AdVisibility.updateAdVisibility(this);
        AdManager.loadAds(this);

        this.adView = ((AdView) findViewById(R.id.ad));

        this.scene = new GameController(this, getApplicationContext());
        this.gameView = ((GameView) findViewById(R.id.game_view));
        this.gameView.setScene(this.scene);

        AchievementManager.loadAchievements(getApplicationContext());
        // Posting defers the banner setup until initialize has returned and the current message
        // has finished.
        this.handler.post(new GameStartTask(this));
    }

    @Override
    public final Handler getHandler() {
        return this.handler;
    }

    /**
     * Message 111 makes GameMessageHandler show the banner, but it is dropped while scoreSubmitted
     * is true.
     */
    public final void sendCloseMessage() {
        if (this.handler != null)
            this.handler.sendEmptyMessage(111);
    }

    public final void hideAd() {
        if (AdVisibility.isAdShown())
            this.adView.setVisibility(View.GONE);
    }

    public final void showAd() {
        if (AdVisibility.isAdShown())
            this.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        // Music pauses before the superclass pauses and resumes after the superclass resumes.
        MusicPlayer.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayer.resume();
    }
}
