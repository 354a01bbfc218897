/*
 * Opens the studio's Facebook page with a VIEW intent and leaves the choice of app to the system.
 */
package com.solbelor.glassblast;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FacebookClickListener implements View.OnClickListener {
    final FirstPage page;

    FacebookClickListener(FirstPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = Uri.parse("http://www.facebook.com/pages/Example-Studio/000000000000000");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.page.startActivity(intent);
    }
}
