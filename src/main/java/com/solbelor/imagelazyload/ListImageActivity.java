/*
 * Image callback for a list screen: it clears view backgrounds and runs image updaters on the UI
 * thread.
 */
package com.solbelor.imagelazyload;

import android.app.ListActivity;
import android.widget.ImageView;

public class ListImageActivity extends ListActivity implements ImageCallback
{

    @Override
    public final void clearImage(ImageView view)
    {
        view.setBackgroundDrawable(null);
    }

    @Override
    public final void post(ImageUpdater updater)
    {
        // Loader threads call this from the background, so the updater is handed to the UI thread.
        runOnUiThread(updater);
    }

}
