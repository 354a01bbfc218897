/*
 * Handles the action button of MessageDialog according to its type. An upgrade opens its URL
 * through UrlOpener and ends the process. A message with a non-empty url starts an ACTION_VIEW
 * intent directly, with no backup URL, and finishes the activity. Any other case only dismisses
 * the dialog.
 */
package com.solbelor.ad2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbelor.common.StringUtil;

final class MessageActionListener implements View.OnClickListener
{

	final MessageDialog dialog;

	MessageActionListener(MessageDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.dismiss();
		if (this.dialog.type == 2) {
			UrlOpener.openUrl(this.dialog.activity, 
					this.dialog.upgradeInfo.url,
					this.dialog.upgradeInfo.backupUrl);
			// The process ends right after the store or download page is launched.
			System.exit(0);
		} else if ((this.dialog.type == 1)
				&& (StringUtil.isNotEmpty(this.dialog.messageInfo.url))) {
			Uri uri = Uri.parse(this.dialog.messageInfo.url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			this.dialog.activity.startActivity(intent);
			this.dialog.activity.finish();
		}
	}
}
