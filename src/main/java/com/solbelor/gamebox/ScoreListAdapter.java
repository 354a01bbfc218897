/*
 * Binds a list of per-player HashMaps to high-score rows using the keys flag_link, name, rank and
 * score. Rows are recycled through a ScoreRowHolder stored as the view's tag. A row's flag comes
 * from GameIconLoader when it returns one; otherwise the default image shows while ImageLoadThread
 * is handed the link with a spinner. Ranks 1 to 3 also show a medal image.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.common.StringUtil;
import com.solbelor.glassblast.R;
import com.solbelor.imagelazyload.ImageCallback;
import com.solbelor.imagelazyload.ImageLoadThread;

import java.util.ArrayList;
import java.util.HashMap;

public final class ScoreListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList items = new ArrayList();
	private Drawable defaultImage;
	private ImageCallback imageLoader;

	public ScoreListAdapter(Context context, ArrayList items,
			Drawable defaultImage, ImageCallback imageLoader) {
		// The context must be an Activity, or the cast throws ClassCastException; the activity is
		// also finished when memory runs out.
		this.activity = (Activity) context;
		this.items = items;
		this.inflater = ((LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.defaultImage = defaultImage;
		this.imageLoader = imageLoader;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list contents shift.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,ViewGroup parent) {
		View row=convertView;
		try {
			HashMap item = (HashMap) this.items.get(position);
			ScoreRowHolder holder = null;
			if (convertView != null) {
				// A recycled row carries its holder in the tag, which avoids repeating the
				// findViewById lookups.
				holder = (ScoreRowHolder) convertView.getTag();
			} else {
				convertView = this.inflater.inflate(R.layout.gamebox_highscore_list_row, null);
				row=convertView;
				holder = new ScoreRowHolder();
				holder.flagView = ((ImageView)convertView.findViewById(R.id.flag));
				holder.progressBar = ((ProgressBar)convertView.findViewById(R.id.progress_bar));
				holder.nameView = ((TextView)convertView.findViewById(R.id.name));
				holder.rankView = ((TextView)convertView.findViewById(R.id.rank));
				holder.scoreView = ((TextView)convertView.findViewById(R.id.score));
				holder.rankImageView = ((ImageView)convertView.findViewById(R.id.rank_img));
				convertView.setTag(holder);
			}
			row=convertView;

			String flagLink = (String) item.get("flag_link");
			Drawable flag = GameIconLoader.loadIcon(flagLink);

			if (flag != null) {
				holder.flagView.setImageDrawable(flag);
				holder.progressBar.setVisibility(View.GONE);
			} else {
				holder.flagView.setImageDrawable(this.defaultImage);
				// Without a link there is nothing to fetch, so the spinner stays hidden and the
				// default image remains.
				if (StringUtil.isEmpty(flagLink)) {
					holder.progressBar.setVisibility(View.GONE);
				} else {
					holder.progressBar.setVisibility(View.VISIBLE);
					// ImageLoadThread is given the link, callback, target view, fallback image,
					// progress bar and a cache directory on external storage.
					new ImageLoadThread(flagLink, this.imageLoader,
							holder.flagView, this.defaultImage,
							holder.progressBar,
							"/sdcard/.gamebox/");
				}
			}

			// The rank and score values must be Integer; a missing key throws NullPointerException
			// on unboxing.
			int rank = ((Integer) item.get("rank")).intValue();
			holder.nameView.setText((String) item.get("name"));
			holder.rankView.setText("Rank:" + rank);
			holder.scoreView.setText("Score:"
					+ ((Integer) item.get("score")).intValue());
			// Only ranks 1 to 3 show a medal; for example, rank 2 sets gamebox_rank2. Rank 0 or 4
			// reaches the GONE branch below, so a recycled row does not keep an old medal.
			if ((rank > 0) && (rank < 4)) {
				holder.rankImageView.setVisibility(View.VISIBLE);
				if (rank == 1)
					holder.rankImageView
							.setImageResource(R.drawable.gamebox_rank1);
				if (rank == 2)
					holder.rankImageView
							.setImageResource(R.drawable.gamebox_rank2);
				if (rank == 3)
					holder.rankImageView
							.setImageResource(R.drawable.gamebox_rank3);
				return row;
			}
			holder.rankImageView.setVisibility(View.GONE);
			return convertView;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			this.activity.finish();
		}
		return row;
	}
}
