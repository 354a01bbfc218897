/*
 * Handles the OK button of the name dialog. It reads the typed name and either passes it with the
 * score to ScoreSubmitter or shows a toast when the field is empty.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.solbelor.common.StringUtil;
import com.solbelor.common.ToastUtil;
import com.solbelor.glassblast.R;

final class NameInputListener implements DialogInterface.OnClickListener {
    private final EditText input;
    private final Context context;
    private final int score;
    private final String originalName;
    final ScoreSubmitter owner;

    NameInputListener(ScoreSubmitter owner, EditText input, Context context, int score, String originalName) {
        this.owner = owner;
        this.input = input;
        this.context = context;
        this.score = score;
        this.originalName = originalName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.input.getText().toString();
        // The last argument is true only when the typed name differs from the one prefilled from
        // preferences, so the name is stored and uploaded only on change; for example, prefilled
        // "Ann" and typed "Ann" gives false.
        if (StringUtil.isNotEmpty(name))
            this.owner.submitScore(this.context, name, this.score, !this.originalName.equals(name));
        else
            ToastUtil.showToast(context, R.string.gamebox_name_empty);
    }
}
