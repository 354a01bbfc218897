/*
 * Dialog that lists up to two promoted apps. The constructor inflates the layout and wires the
 * list and the close button. setAdItems copies the first one or two AppAdItem entries into adList,
 * wraps each in a BannerItem in itemList and starts BannerLoader. The loader downloads the icons
 * and only then sets the volatile adapter. show attaches the adapter if it is ready, so a banner
 * shown before the icons finish has no rows.
 */
package com.solbelor.ad2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solbelor.service.ad.model.AppAdItem;
import com.solbelor.glassblast.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class BannerDialog extends Dialog
{
	/**
	 * Kept in the same order as itemList, so one list position indexes both.
	 */
	List adList = null;
	List itemList = new LinkedList();
	volatile BannerAdapter adapter = null;
	Context context;

	private RelativeLayout layout;

	private ListView listView;
	private Button closeButton;

	public BannerDialog(Context context)
	{
		super(context, R.style.customized_dialog);

		this.context = context;

		setContentView(R.layout.banner_dialog);

		bindViews();
	}

	/**
	 * Blocking download that returns null on a malformed URL, an I/O error or data BitmapFactory
	 * cannot decode; it has to run off the UI thread, as BannerLoader runs it.
	 */
	public static Bitmap loadBitmap(String imageUrl)
	{
		Bitmap bitmap = null;
		URL url = null;
		InputStream is = null;
		try {
			url = new URL(imageUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		if (url == null) {
			return null;
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	private void bindViews()
	{
		layout = (RelativeLayout) findViewById(R.id.layout_root);
		layout.setBackgroundDrawable(AdAssets.bannerBackground);

		listView = (ListView) findViewById(R.id.game_list);

		if (adapter != null)
			listView.setAdapter(adapter);

		listView.setOnItemClickListener(new BannerItemClickListener(this));

		closeButton = (Button) findViewById(R.id.ok);

		closeButton.setOnClickListener(new BannerCloseListener(this));

	}

	public final void setAdItems(List adItems)
	{
		adList = new LinkedList();
		// Needs a non-empty list, which initBanner checks. Example: five ads give a banner of the
		// first two, and one ad gives a banner of one.
		if (adItems.size() < 2) {
			adList.add(adItems.get(0));
		} else {
			adList.add(adItems.get(0));
			adList.add(adItems.get(1));
		}

		if (adList != null && adList.size() > 0) {
			for (Iterator iterator = adList.iterator(); iterator
					.hasNext();) {
				AppAdItem adInfo = (AppAdItem) iterator.next();
				BannerItem info = new BannerItem();
				info.info = adInfo;
				this.itemList.add(info);
			}
			// Icons are fetched on a thread of their own, off the UI thread.
			new Thread(new BannerLoader(this)).start();
		}
		// Views are bound again, and the adapter is attached only if the loader has already set
		// it.
		bindViews();
	}

	public final void show()
	{
		// Reading the volatile adapter here picks up the one BannerLoader set on its own thread.
		if (adapter != null)
			listView.setAdapter(adapter);

		super.show();
	}
}
