/*
 * Opens the studio's Twitter page with a VIEW intent and leaves the choice of app to the system.
 */
package com.solbelor.glassblast;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class TwitterClickListener implements View.OnClickListener {
    final FirstPage page;

    TwitterClickListener(FirstPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = Uri.parse("http://twitter.com/examplestudio");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.page.startActivity(intent);
    }
}
