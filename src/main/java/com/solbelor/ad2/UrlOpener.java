/*
 * Opens url with an ACTION_VIEW intent and tries backupUrl the same way only if that throws. An
 * empty url opens nothing even when backupUrl is set, and a failing backup is ignored.
 */
package com.solbelor.ad2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solbelor.common.StringUtil;

public final class UrlOpener
{

	public static void openUrl(Context context, String url, String backupUrl)
	{
		if (StringUtil.isNotEmpty(url)) {
			try {

				Uri uri = Uri.parse(url);
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				try {
					if (StringUtil.isNotEmpty(backupUrl)) {
						Uri uri = Uri.parse(backupUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					}
				} catch (Exception ex) {
				}
			}
		}
	}
}
