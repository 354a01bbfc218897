/*
 * Caches the six child views of one score row so a recycled row can be rebound without looking
 * them up again.
 */
package com.solbelor.gamebox;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ScoreRowHolder {
	ImageView flagView;
	ProgressBar progressBar;
	ImageView rankImageView;
	TextView nameView;
	TextView rankView;
	TextView scoreView;
}
