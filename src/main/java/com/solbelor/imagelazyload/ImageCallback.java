package com.solbelor.imagelazyload;

import android.widget.ImageView;

/**
 * Lets an image load clear its view and hand its update to the UI thread.
 */
public interface ImageCallback
{
    void clearImage(ImageView view);

    /**
     * The updater touches views, so the implementation must run it on the UI thread.
     */
    void post(ImageUpdater updater);
}
