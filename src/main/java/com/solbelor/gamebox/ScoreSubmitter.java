package com.solbelor.gamebox;

import android.app.AlertDialog;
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
	HandlerProvider provider = null;

	public ScoreSubmitter(HandlerProvider provider) {
		this.provider = provider;
	}

	/**
	 * Shows a name prompt prefilled with the last saved name; OK submits the given score under the
	 * entered name, Cancel just closes.
	 */
	public final void showNameDialog(Context paramContext, int paramInt) {
		LayoutInflater localLayoutInflater = (LayoutInflater) paramContext
				.getSystemService("layout_inflater");
		View localView = localLayoutInflater.inflate(
				R.layout.gamebox_input_text, null);
		EditText localEditText = (EditText) localView.findViewById(R.id.input);

		String str = Prefs.getString(paramContext, "gamebox_name", "");
		if (StringUtil.isNotEmpty(str)) {
			localEditText.setText(str);
		}
		// The prefilled name is passed to the listener so it can tell whether the player changed
		// it.
		new AlertDialog.Builder(paramContext)
				.setTitle(R.string.gamebox_input_name).setView(localView)
				.setPositiveButton(R.string.gamebox_ok,
						new NameInputListener(this, localEditText, paramContext, paramInt, str))
				.setNegativeButton(R.string.gamebox_cancel, null).show();
	}

	/**
	 * A device id is required; without one nothing is sent and the name is not stored.
	 */
	protected final void submitScore(Context paramContext, String paramString, int paramInt,
			boolean isSubmitName) {
		String str = DeviceInfo.getDeviceId2(paramContext);
		if (StringUtil.isEmpty(str)) {
			ToastUtil.showToast(paramContext, R.string.gamebox_get_imei_error);
		} else {
			if (isSubmitName) {
				// The name is stored locally before the network call, so it persists even if the
				// upload fails.
				Prefs.putString(paramContext, "gamebox_name", paramString);
			}
			// Reset so the handler shows the rank or failure result of this new submission.
			scoreSubmitted = false;
			
			ScoreSubmitTask task=new ScoreSubmitTask(this,isSubmitName,str,paramString,paramContext,paramInt);
			new ProgressTask(paramContext, task, (byte) 0).start();

		}
	}

}
