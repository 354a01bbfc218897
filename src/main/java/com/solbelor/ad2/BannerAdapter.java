/*
 * Binds BannerItem rows for the ListView inside BannerDialog. BannerLoader builds this adapter
 * from the dialog's itemList once the icons are fetched, and BannerDialog.show attaches it. Each
 * row shows the icon, name and description from the item's AppAdItem, with the shared banner
 * drawables from AdAssets. Its download button gets a BannerDownloadListener holding this adapter
 * and the row position.
 */
package com.solbelor.ad2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.glassblast.R;

import java.util.List;

public final class BannerAdapter extends BaseAdapter
{
	List items;
	private LayoutInflater inflater;
	Context context;

	public BannerAdapter(Context context, List items)
	{
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public final int getCount()
	{
		// A null list gives 0 rows, so a ListView never asks getView for a row in that case.
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent)
	{

		View view = null;

		if (this.items == null) {
			view = null;
		} else {

			// Any failure while binding is printed, and the view is returned as far as it got, or
			// as null if inflation failed.
			try {
				BannerItem item = (BannerItem) this.items.get(position);
				// A recycled row is bound again to this position's item.
				view = convertView != null ? convertView
						: this.inflater.inflate(R.layout.banner_list_item, parent, false);
				RelativeLayout layout = (RelativeLayout) view
						.findViewById(R.id.layout);
				layout.setBackgroundDrawable(AdAssets.bannerItemBackground);

				ImageView icon = (ImageView) view.findViewById(R.id.game_icon);
				// A null icon, left by a failed download, falls back to the gamebox_flag drawable.
				if (item.icon != null) {
					icon.setImageBitmap(item.icon);
				} else {
					icon.setImageResource(R.drawable.gamebox_flag);
				}

				TextView desc = (TextView) view.findViewById(R.id.game_desc);
				desc.setText(item.info.description);

				TextView name = (TextView) view.findViewById(R.id.game_name);
				name.setText(item.info.name);

				Button button = (Button) view.findViewById(R.id.download);
				button.setBackgroundDrawable(AdAssets.bannerButton);

				// The listener keeps the position rather than the item and looks the item up in
				// items when clicked.
				button.setOnClickListener(new BannerDownloadListener(this,
						position));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return view;

	}
}
