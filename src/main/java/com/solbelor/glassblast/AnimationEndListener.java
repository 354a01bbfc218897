/*
 * When the splash fade-out ends, hides the splash image, opens LoadActivity and finishes
 * FirstPage, so the back button does not return to the splash.
 */
package com.solbelor.glassblast;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final FirstPage page;

    AnimationEndListener(FirstPage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hiding the view keeps the faded image from snapping back to full opacity once the
        // animation ends.
        this.page.backgroundView.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this.page, LoadActivity.class);
        this.page.startActivity(intent);
        this.page.finish();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
