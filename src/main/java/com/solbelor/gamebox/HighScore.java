/*
 * Shows one page of up to 8 server scores starting at offset, plus the person's saved best and its
 * server rank. loadScores turns each server entry into a row map in loadedRows, then sends handler
 * message 1 carrying the own entry and message 2. showScores copies loadedRows into the list the
 * adapter shows, or shows a failure text when loadedRows is null. refresh starts a load through
 * the same listener as the refresh button.
 */
package com.solbelor.gamebox;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.R;
import com.solbelor.imagelazyload.ListImageActivity;
import com.solbelor.server.api.ScoreClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game's high-score list, 8 rows a page from offset, with the person's own best above it.
 */
public class HighScore extends ListImageActivity {
	/**
	 * Zero-based server offset of the shown page; each row's rank is offset + position + 1.
	 */
	int offset = 0;
	Button refreshButton;
	TextView statusText;
	ProgressBar loadingProgress;
	private TextView ownScoreText;
	private String packageName;
	/**
	 * The list the adapter was built with; showScores refills it in place so the adapter keeps the
	 * same reference.
	 */
	private final ArrayList rows = new ArrayList();
	/**
	 * Hand-off from the loading thread: the new page, or null when any call in loadScores threw.
	 */
	private ArrayList loadedRows;
	private final Handler handler = new HighScoreHandler(this);
	private ScoreListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamebox_highscore);
		packageName = getIntent().getStringExtra("package_name");
		refreshButton = (Button) findViewById(R.id.refresh);
		statusText = (TextView) findViewById(R.id.status);
		loadingProgress = (ProgressBar) findViewById(R.id.loading);
		ownScoreText = (TextView) findViewById(R.id.own_score);
		adapter = new ScoreListAdapter(this, rows,
				getResources().getDrawable(R.drawable.gamebox_flag), this);
		setListAdapter(adapter);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.previous).setOnClickListener(new PreviousPageListener(this));
		findViewById(R.id.next).setOnClickListener(new NextPageListener(this));
		refresh(this);
	}

	/**
	 * Runs on LoadScoresTask's thread: loads the page and the person's own best with its rank.
	 */
	static void loadScores(HighScore owner) {
		ArrayList page = new ArrayList();
		ScoreEntry own = new ScoreEntry(owner);
		try {
			List<ScoreClient.Entry> entries = ScoreClient.service.getScores(owner.packageName,
					owner.offset, 8);
			for (int i = 0; i < entries.size(); i++) {
				ScoreClient.Entry entry = entries.get(i);
				HashMap row = new HashMap();
				row.put("flag_link", entry.getFlagLink());
				row.put("name", entry.name);
				// Rank comes from the row's position, e.g. offset 8 and i 0 give rank 9.
				row.put("rank", Integer.valueOf(owner.offset + i + 1));
				row.put("score", Integer.valueOf(entry.score));
				page.add(row);
			}
			own.score = Prefs.getInt(owner, "high_score", 0);
			own.playerName = Prefs.getString(owner, "high_score_name", "");
			// A saved score of 0 means there is no own best yet, so no rank is requested and
			// own.rank keeps its initial value.
			if (own.score > 0) {
				own.rank = ScoreClient.service.getRank(owner.packageName, own.score);
			}
			// Set only after both server calls have succeeded; an exception from getRank also
			// leaves null, so the whole page counts as failed.
			owner.loadedRows = page;
		} catch (Exception e) {
			owner.loadedRows = null;
		}
		// Both messages are sent whether or not loading failed, and the own entry travels as the
		// first message's object.
		owner.handler.obtainMessage(1, own).sendToTarget();
		owner.handler.sendEmptyMessage(2);
	}

	static void showOwnScore(HighScore owner, ScoreEntry own) {
		if (own.score > 0) {
			owner.ownScoreText.setText(own.playerName + "  Rank:" + own.rank + "  Score:"
					+ own.score);
		}
	}

	static void showScores(HighScore owner) {
		if (owner.loadedRows != null) {
			// clear then addAll keeps the list object the adapter holds, instead of replacing it.
			owner.rows.clear();
			owner.rows.addAll(owner.loadedRows);
			owner.adapter.notifyDataSetChanged();
			owner.statusText.setText("");
		} else {
			owner.statusText.setText(R.string.gamebox_load_failed);
		}
		// The load is over in either branch, so the refresh button comes back and the spinner
		// hides.
		owner.refreshButton.setVisibility(View.VISIBLE);
		owner.loadingProgress.setVisibility(View.GONE);
	}

	static void refresh(HighScore owner) {
		// The first load reuses the refresh button's click logic.
		new RefreshClickListener(owner).onClick(owner.refreshButton);
	}
}
