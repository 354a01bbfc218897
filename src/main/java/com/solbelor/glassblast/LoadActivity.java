/*
 * Loading screen between the splash and the game. Its hooks show the loading layout, prepare ad
 * assets, game state, sound effects and music, and on completion start GameActivity and finish
 * this screen so back does not return to it.
 */
package com.solbelor.glassblast;

import android.content.Intent;

import com.solbelor.age.framework.AbsLoadingActivity;
import com.solbelor.ad2.AdManager;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.audio.SoundEffects;
import com.solbelor.glassblast.game.GameState;

public class LoadActivity extends AbsLoadingActivity {
    @Override
    protected final void initView() {
        setContentView(R.layout.loading);
    }

    @Override
    protected final void loadResources() {
        AdManager.prepareAssets(getApplicationContext());

        GameState.initialize(getApplicationContext());

        SoundEffects.init(getApplicationContext());
        MusicPlayer.init(getApplicationContext());
    }

    @Override
    protected final void onLoadComplete() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
