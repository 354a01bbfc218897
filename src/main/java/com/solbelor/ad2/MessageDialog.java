/*
 * Dialog that shows either an upgrade offer or a plain message, chosen by the runtime class of the
 * info object and recorded in type. The constructor fills the title, text and action label from
 * that object. It attaches MessageActionListener and MessageCloseListener, which read type,
 * upgradeInfo, messageInfo and activity from it. The back key follows the close button's rule,
 * except that a forced upgrade just swallows it instead of opening the URL.
 */
package com.solbelor.ad2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.common.StringUtil;
import com.solbelor.service.ad.model.MessageInfo;
import com.solbelor.service.ad.model.UpgradeInfo;
import com.solbelor.glassblast.R;

public final class MessageDialog extends Dialog
{
	private RelativeLayout layout;
	private TextView noticeTitleView;
	private TextView titleView;
	private TextView textView;
	private Button actionButton;
	private Button closeButton;

	UpgradeInfo upgradeInfo;
	MessageInfo messageInfo;
	Activity activity;
	/**
	 * 0 when info is neither class, 1 for a MessageInfo, 2 for an UpgradeInfo. Type 0 takes the
	 * message branch below with messageInfo null, so only the notice title is set.
	 */
	int type = 0;

	public MessageDialog(Context context, Object info)
	{
		super(context, R.style.customized_dialog);

		// The context must be an Activity, because the action listener starts intents on it and
		// finishes it.
		activity = (Activity) context;

		setContentView(R.layout.msg_dialog);

		if (info instanceof UpgradeInfo) {
			type = 2;
			upgradeInfo = ((UpgradeInfo) info);
		} else if (info instanceof MessageInfo) {
			type = 1;
			messageInfo = ((MessageInfo) info);
		}

		layout = (RelativeLayout) findViewById(R.id.layout_msg_root);
		// The drawables come from AdAssets.loadMessageAssets; while they are null, the layout's
		// own background and button look are kept.
		if (AdAssets.messageBackground != null) {
			layout.setBackgroundDrawable(AdAssets.messageBackground);
		}

		noticeTitleView = (TextView) findViewById(R.id.msg_notice_title);

		titleView = (TextView) findViewById(R.id.msg_title);

		textView = (TextView) findViewById(R.id.msg_text);

		actionButton = (Button) findViewById(R.id.msg_action);
		if (AdAssets.messageButton != null) {
			actionButton.setBackgroundDrawable(AdAssets.messageButton);
		}

		if (type == 2) {
			noticeTitleView.setText(R.string.upgrade);

			if (upgradeInfo != null) {
				if (StringUtil.isNotEmpty(upgradeInfo.title)) {
					titleView.setText(upgradeInfo.title);
				}
				if (StringUtil.isNotEmpty(upgradeInfo.text)) {
					textView.setText(upgradeInfo.text);
				}
				actionButton.setText(R.string.upgrade);
			} else {
				actionButton.setVisibility(View.GONE);
			}
		} else {
			noticeTitleView.setText(R.string.message);
			if (messageInfo != null) {
				if (StringUtil.isNotEmpty(messageInfo.title)) {
					titleView.setText(messageInfo.title);
				}
				if (StringUtil.isNotEmpty(messageInfo.text)) {
					textView.setText(messageInfo.text);
				}
				actionButton.setText(R.string.msg_ok);
			}
		}
		actionButton.setOnClickListener(new MessageActionListener(this));
		closeButton = (Button) findViewById(R.id.ok);
		closeButton.setOnClickListener(new MessageCloseListener(this));
	}

	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the key keeps a forced upgrade on screen. Otherwise the dialog is closed
			// and cleaned up as MessageCloseListener does it, and the key is still reported as
			// handled.
			if (this.type == 2 && this.upgradeInfo.forced) {
				return true;
			} else {
				dismiss();
				AdAssets.releaseMessageAssets();
				upgradeInfo = null;
				messageInfo = null;
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
