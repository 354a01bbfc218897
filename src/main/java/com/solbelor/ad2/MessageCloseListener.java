/*
 * Handles the close button of MessageDialog. A forced upgrade cannot be closed: the button opens
 * the upgrade URL and exits the process. Otherwise it dismisses the dialog, releases the message
 * assets and clears the dialog's info fields.
 */
package com.solbelor.ad2;

import android.view.View;

final class MessageCloseListener implements View.OnClickListener
{
	final MessageDialog dialog;

	MessageCloseListener(MessageDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		if ((this.dialog.type == 2) && (this.dialog.upgradeInfo.forced)) {
			UrlOpener.openUrl(this.dialog.activity, 
					this.dialog.upgradeInfo.url,
					this.dialog.upgradeInfo.backupUrl);
			System.exit(0);
		} else {
			this.dialog.dismiss();
			AdAssets.releaseMessageAssets();
			dialog.upgradeInfo = null;
			dialog.messageInfo = null;
		}
	}
}
