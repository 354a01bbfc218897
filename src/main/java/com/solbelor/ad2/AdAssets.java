/*
 * Holds the drawables of the banner and message dialogs in static fields. Each load method fills
 * its group from the context's resources, and the matching release method sets that group back to
 * null, so a group is usable only between its load call and its release call.
 */
package com.solbelor.ad2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.solbelor.glassblast.R;

/**
 * Backgrounds and buttons of the banner and message dialogs, loaded only while they may show.
 */
public final class AdAssets
{
	static Drawable bannerBackground;
	static Drawable bannerItemBackground;
	static Drawable bannerButton;
	static Drawable messageBackground;
	static Drawable messageButton;

	public static void loadBannerAssets(Context context)
	{
		Resources res = context.getResources();
		bannerBackground = res.getDrawable(R.drawable.ad_banner_bk);
		bannerItemBackground = res.getDrawable(R.drawable.ad_item_bk);
		bannerButton = res.getDrawable(R.drawable.ad_button);
	}

	public static void loadMessageAssets(Context context)
	{
		Resources res = context.getResources();
		messageBackground = res.getDrawable(R.drawable.msg_bk);
		messageButton = res.getDrawable(R.drawable.msg_button);
	}

	/**
	 * From here until the next loadBannerAssets call, all three banner fields read null.
	 */
	public static void releaseBannerAssets()
	{
		bannerBackground = null;
		bannerItemBackground = null;
		bannerButton = null;
	}

	public static void releaseMessageAssets()
	{
		messageBackground = null;
		messageButton = null;
	}
}
