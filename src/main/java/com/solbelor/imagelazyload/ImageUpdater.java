/*
 * Carries one image load's result to the view. The loader builds it with the view, the drawable
 * and the row's progress bar, and run applies them where view changes are allowed.
 */
package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Shows a loaded image (the loader's placeholder when loading failed) and hides the progress bar.
 */
public final class ImageUpdater implements Runnable
{
    private final ImageView imageView;
    private final Drawable drawable;
    private final ProgressBar progressBar;

    public ImageUpdater(ImageView imageView, Drawable drawable, ProgressBar progressBar)
    {
        this.imageView = imageView;
        this.drawable = drawable;
        this.progressBar = progressBar;
    }

    @Override
    public final void run()
    {
        // A null drawable means the load failed. ImageLoadThread.placeholder is read here at run
        // time, not when the updater is constructed.
        this.imageView.setImageDrawable(this.drawable != null ? this.drawable
                : ImageLoadThread.placeholder);
        this.progressBar.setVisibility(View.GONE);
    }
}
