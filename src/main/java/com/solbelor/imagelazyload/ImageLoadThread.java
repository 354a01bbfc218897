package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solbelor.logging.AppLog;
import com.solbelor.common.FileDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoadThread extends Thread
{
    protected static Map cache = Collections.synchronizedMap(new HashMap<String, Drawable>());

    protected ImageView imageView;

    protected String url;

    protected String fileNamePrefix;

    protected ImageCallback callback;

    protected ProgressBar progressBar;

    protected static Drawable placeholder;

    /**
     * Loads an image from the cache or, if it is not cached, from the net.
     * 
     * @param urlpath
     *            image url.
     * @param callback
     *            the ui thread call back.
     * @param imageView
     *            the image view which will show the image.
     * @param placeholder
     *            default drawable, kept in a static field.
     * @param bar
     *            the progress bar handed to the image updater.
     * @param fileNamePrefix
     *            if this param is not null the image is also saved under this
     *            prefix followed by the file name taken from the url.
     */
    public ImageLoadThread(String urlpath, ImageCallback callback,
            ImageView imageView, Drawable placeholder, ProgressBar bar,
            String fileNamePrefix)
    {
        this.url = urlpath;
        this.callback = callback;
        this.imageView = imageView;
        this.progressBar = bar;

        // The field is static, so each new loader replaces the placeholder for every instance.
        this.placeholder = placeholder;
        this.fileNamePrefix = fileNamePrefix;

        // A cached null from a failed load also counts as a hit, so a failed url is never fetched
        // again.
        if (cache.containsKey(url))
        {
            Drawable drawable = (Drawable) cache.get(url);
            ImageUpdater updater = new ImageUpdater(this.imageView, drawable,
                    progressBar);
            callback.post(updater);
        }
        else
        {
            // The view is cleared before the thread starts so a recycled view does not briefly
            // show an older image.
            callback.clearImage(imageView);

            // The thread starts only on a cache miss; on a hit the constructor posts the cached
            // image at once.
            start();
        }
    }

    /**
     * Runs on the new thread; the finally block posts exactly one update whether loading succeeded
     * or failed.
     */
    @Override
    public final void run()
    {
        Drawable drawable = null;

        try
        {
            InputStream in = (InputStream) new URL(url).getContent();
            try
            {
                drawable = Drawable.createFromStream(in, "src");
            }
            finally
            {
                in.close();
            }

            if (this.fileNamePrefix != null)
            {
                int idx = this.url.lastIndexOf('/');
                String fileName = this.url.substring(idx + 1, this.url.length());
                fileName = this.fileNamePrefix + fileName;

                // The image is fetched a second time here for the file copy.
                FileDownloader.downloadFile(this.url, fileName);
            }
        }
        catch (MalformedURLException e)
        {
            AppLog.logger.logError(this.getClass(), e);
        }
        catch (IOException e)
        {
            AppLog.logger.logError(this.getClass(), e);
        }
        catch (NullPointerException e)
        {
            AppLog.logger.logError(this.getClass(), e);

        }
        finally
        {
            // the result, even a failed (null) one, is cached and posted
            cache.put(this.url, drawable);

            ImageUpdater updater = new ImageUpdater(this.imageView, drawable,
                    this.progressBar);
            this.callback.post(updater);
        }
    }

}
