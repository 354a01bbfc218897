/*
 * Drives score submission: showNameDialog asks for a player name prefilled from preferences,
 * NameInputListener calls submitScore on OK, and submitScore starts a ScoreSubmitTask under a
 * spinner dialog. Results arrive on the provider's handler. The static scoreSubmitted flag is
 * cleared at each submit and set by cancel, and it decides whether those results are shown.
 */
package com.solbelor.gamebox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbelor.common.CancellableTask;
import com.solbelor.common.DeviceInfo;
import com.solbelor.common.ProgressTask;
import com.solbelor.common.StringUtil;
import com.solbelor.common.ToastUtil;
import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.R;

public final class ScoreSubmitter {
	// While true, the game handler ignores rank and failure messages.
	public static boolean scoreSubmitted = false;
	/**
	 * Supplies the handler that ScoreSubmitTask posts rank and failure messages to.
	 */
	HandlerProvider provider = null;

	public ScoreSubmitter(HandlerProvider provider) {
		this.provider = provider;
	}

	public final void showNameDialog(Context context, int score) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.gamebox_input_text, null);
		EditText input = (EditText) view.findViewById(R.id.input);

		String savedName = Prefs.getString(context, "gamebox_name", "");
		// When no name is stored the field starts blank, and any non-empty typed name then counts
		// as changed and is saved.
		if (StringUtil.isNotEmpty(savedName)) {
			input.setText(savedName);
		}
		// The Cancel button has a null listener, so it just closes the dialog.
		new AlertDialog.Builder(context)
				.setTitle(R.string.gamebox_input_name).setView(view)
				.setPositiveButton(R.string.gamebox_ok,
						new NameInputListener(this, input, context, score, savedName))
				.setNegativeButton(R.string.gamebox_cancel, null).show();
	}

	protected final void submitScore(Context context, String name, int score,
			boolean isSubmitName) {
		String deviceId = DeviceInfo.getDeviceId(context);
		// Without a device id nothing is saved or sent, because both the name save and the score
		// upload use it.
		if (StringUtil.isEmpty(deviceId)) {
			ToastUtil.showToast(context, R.string.gamebox_get_imei_error);
		} else {
			if (isSubmitName) {
				// The name is stored locally before the upload starts, so it persists even if the
				// submit fails.
				Prefs.putString(context, "gamebox_name", name);
			}
			// Cleared so that results of this submit are shown even after an earlier cancel.
			scoreSubmitted = false;
			
			ScoreSubmitTask task = new ScoreSubmitTask(this, isSubmitName, deviceId, name, context, score);
			new ProgressTask(context, task, ProgressDialog.STYLE_SPINNER).start();

		}
	}

}
