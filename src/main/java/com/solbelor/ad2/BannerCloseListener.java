/*
 * Dismisses the BannerDialog it was given when the close button is clicked.
 */
package com.solbelor.ad2;

import android.view.View;

final class BannerCloseListener implements View.OnClickListener
{
	final BannerDialog dialog;

	BannerCloseListener(BannerDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
