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

/**
 * Each item is a HashMap with keys flag_link, name, rank and score; rank and score must be
 * Integers.
 */
public final class ScoreListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList items = new ArrayList();
	private Drawable defaultImage;
	private ImageCallback imageLoader;

	public ScoreListAdapter(Context paramContext, ArrayList paramArrayList,
			Drawable paramDrawable, ImageCallback paramAsyncImageLoader) {
		this.activity = (Activity) paramContext;
		this.items = paramArrayList;
		this.inflater = ((LayoutInflater) this.activity
				.getSystemService("layout_inflater"));
		this.defaultImage = paramDrawable;
		this.imageLoader = paramAsyncImageLoader;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Recycled rows reuse the ScoreRowHolder stored in their tag, so any view passed in must have
	 * come from this adapter.
	 */
	@Override
	public final View getView(int paramInt, View paramView,ViewGroup paramViewGroup) {
		View localOject=paramView;
		try {
			HashMap localHashMap = (HashMap) this.items.get(paramInt);
			ScoreRowHolder localViewHolder = null;
			if (paramView != null) {
				localViewHolder = (ScoreRowHolder) paramView.getTag();
			} else {
				paramView = this.inflater.inflate(R.layout.gamebox_highscore_list_row, null);
				localOject=paramView;
				localViewHolder = new ScoreRowHolder();
				localViewHolder.flagView = ((ImageView)paramView.findViewById(R.id.flag));
				localViewHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.progress_bar));
				localViewHolder.nameView = ((TextView)paramView.findViewById(R.id.name));
				localViewHolder.rankView = ((TextView)paramView.findViewById(R.id.rank));
				localViewHolder.scoreView = ((TextView)paramView.findViewById(R.id.score));
				localViewHolder.rankImageView = ((ImageView)paramView.findViewById(R.id.rank_img));
				paramView.setTag(localViewHolder);
			}
			localOject=paramView;

			String str = (String) localHashMap.get("flag_link");
			Drawable localDrawable = GameIconLoader.loadIcon(str);

			if (localDrawable != null) {
				localViewHolder.flagView.setImageDrawable(localDrawable);
				localViewHolder.progressBar.setVisibility(View.GONE);
			} else {
				localViewHolder.flagView.setImageDrawable(this.defaultImage);
				// With no link there is nothing to load, so the spinner is hidden and the default
				// flag stays.
				if (StringUtil.isEmpty(str)) {
					localViewHolder.progressBar.setVisibility(View.GONE);
				} else {
					localViewHolder.progressBar.setVisibility(View.VISIBLE);
					// The thread loads the flag into the view and caches it under the given
					// directory.
					new ImageLoadThread(str, this.imageLoader,
							localViewHolder.flagView, this.defaultImage,
							localViewHolder.progressBar,
							"/sdcard/.gamebox/");
				}
			}

			int rank = ((Integer) localHashMap.get("rank")).intValue();
			localViewHolder.nameView.setText((String) localHashMap.get("name"));
			localViewHolder.rankView.setText("Rank:" + rank);
			localViewHolder.scoreView.setText("Score:"
					+ ((Integer) localHashMap.get("score")).intValue());
			// Only ranks 1 to 3 get a medal image; every other row hides it, since recycled rows
			// may still show one.
			if ((rank > 0) && (rank < 4)) {
				localViewHolder.rankImageView.setVisibility(View.VISIBLE);
				if (rank == 1)
					localViewHolder.rankImageView
							.setImageResource(R.drawable.gamebox_rank1);
				if (rank == 2)
					localViewHolder.rankImageView
							.setImageResource(R.drawable.gamebox_rank2);
				if (rank == 3)
					localViewHolder.rankImageView
							.setImageResource(R.drawable.gamebox_rank3);
				return localOject;
			}
			localViewHolder.rankImageView.setVisibility(View.GONE);
			return paramView;
		} catch (OutOfMemoryError localOutOfMemoryError) {
			localOutOfMemoryError.printStackTrace();
			this.activity.finish();
		}
		return localOject;
	}
}
