package com.solbelor.ad2;

import java.util.Iterator;

/**
 * Loads each item's icon, then builds the adapter the dialog attaches on its next show.
 */
final class BannerLoader implements Runnable
{
	final BannerDialog dialog;

	BannerLoader(BannerDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void run()
	{
		for (Iterator iterator = this.dialog.itemList.iterator(); iterator
				.hasNext();) {
			BannerItem item = (BannerItem) iterator.next();
			// An icon that fails to load stays null and the row shows the placeholder flag.
			item.icon = BannerDialog.loadBitmap(item.info.iconUrl);
		}
		this.dialog.adapter = new BannerAdapter(this.dialog.context,
				this.dialog.itemList);
	}
}
