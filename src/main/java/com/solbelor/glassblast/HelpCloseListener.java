/*
 * Closes the help screen by finishing HelpActivity when its button is clicked.
 */
package com.solbelor.glassblast;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
