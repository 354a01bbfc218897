/*
 * Splash activity: it sets up a fullscreen window, loads ads, records the screen size, initialises
 * sound and music, and shows an ad banner with a download button when ads are enabled. After 2
 * seconds StartAnimationTask starts a 4-second fade of the splash image, and AnimationEndListener
 * then moves on to LoadActivity. The Facebook, Twitter and download buttons each get their own
 * listener.
 */
package com.solbelor.glassblast;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.solbelor.ad.AdDisplay;
import com.solbelor.ad2.AdManager;
import com.solbelor.age.framework.screen.ScreenConfig;
import com.solbelor.common.AdVisibility;
import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.audio.MusicPlayer;
import com.solbelor.glassblast.audio.SoundEffects;

public class FirstPage extends Activity {
	AdDisplay adDisplay;
	ImageView backgroundView;
	AlphaAnimation fadeAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because requestWindowFeature throws once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.firstpage);

		AdManager.loadAds(getApplicationContext());

		ScreenConfig.setScreenSize(getWindowManager().getDefaultDisplay()
				.getWidth(), getWindowManager().getDefaultDisplay().getHeight(),
				false);

		SoundEffects.init(getApplicationContext());
		MusicPlayer.init(getApplicationContext());

		// The sound setting is read from preferences at each launch.
		SoundEffects.enabled = Prefs.getBoolean(getApplicationContext(), "issoundon");

		adDisplay = new AdDisplay(this);

		// Fades from fully opaque to transparent over 4000 ms and plays once.
		fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
		fadeAnimation.setRepeatCount(0);
		fadeAnimation.setDuration(4000L);

		Button downloadButton = (Button) findViewById(R.id.game_download);

		backgroundView = ((ImageView) findViewById(R.id.first_page_image));

		// The download button keeps its layout visibility unless ads are enabled and a banner
		// exists; in that case the banner also replaces the splash background.
		if ((!AdVisibility.isAdDisabled())
				&& (adDisplay.getAdBanner() != null)) {
			downloadButton.setVisibility(View.VISIBLE);
			backgroundView.setBackgroundDrawable(adDisplay.getAdBanner());
		}

		// The fade starts 2000 ms later on this thread, so the listener attached on the next line
		// is in place before it runs.
		this.delayHandler.postDelayed(new StartAnimationTask(this), 2000L);

		fadeAnimation.setAnimationListener(new AnimationEndListener(this));

		((Button) findViewById(R.id.facebook))
				.setOnClickListener(new FacebookClickListener(this));

		((Button) findViewById(R.id.twitter))
				.setOnClickListener(new TwitterClickListener(this));

		downloadButton.setOnClickListener(new DownloadClickListener(this));
	}
	/**
	 * The field initialiser runs before onCreate, so the Handler exists when it is used there and
	 * is bound to the main thread's looper.
	 */
	private Handler delayHandler = new Handler();
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
		System.gc();
	}
}
