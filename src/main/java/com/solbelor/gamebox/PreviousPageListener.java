/*
 * Moves the high-score view back one page of 8 entries and refreshes.
 */
package com.solbelor.gamebox;

import android.view.View;

final class PreviousPageListener implements View.OnClickListener {
    final HighScore owner;

    PreviousPageListener(HighScore owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.offset = (-8 + this.owner.offset);
        // Clamps at the first page: for example, offset 5 becomes -3 and then 0.
        if (this.owner.offset < 0)
            this.owner.offset = 0;
        HighScore.refresh(this.owner);
    }
}
