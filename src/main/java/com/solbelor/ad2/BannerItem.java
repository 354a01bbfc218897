/*
 * Pairs one AppAdItem with the icon bitmap BannerLoader downloads for it.
 */
package com.solbelor.ad2;

import android.graphics.Bitmap;

import com.solbelor.service.ad.model.AppAdItem;

public final class BannerItem
{
	public Bitmap icon;
	public AppAdItem info;
}
