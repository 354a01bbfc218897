/*
 * Moves the high-score view to the next page by adding the page size of 8 to the owner's offset,
 * then refreshes.
 */
package com.solbelor.gamebox;

import android.view.View;

final class NextPageListener implements View.OnClickListener {
    final HighScore owner;

    NextPageListener(HighScore owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.offset = (8 + this.owner.offset);
        HighScore.refresh(this.owner);
    }
}
