/*
 * Opens the market search page for the package named by the current ad, records in shared
 * preferences that the ad was clicked, and reports the click to AdManager.
 */
package com.solbelor.glassblast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbelor.ad2.AdManager;
import com.solbelor.common.StringUtil;

final class DownloadClickListener implements View.OnClickListener {
    final FirstPage page;

    DownloadClickListener(FirstPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        String marketLink = this.page.adDisplay.getMarketLink();
        // With no market link the click does nothing.
        if (StringUtil.isNotEmpty(marketLink)) {
            Uri uri = Uri.parse("http://market.android.com/search?q=pname:" + marketLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.page.startActivity(intent);
            this.page.getSharedPreferences("game_ad_version_preference", Context.MODE_WORLD_READABLE).edit().putBoolean("game_ad_isclicked", true).commit();
            // A reporting failure is printed and ignored; by this point the market page has
            // already been requested and the click flag has been written.
            try {
                AdManager.reportEvent(this.page.getApplicationContext(), marketLink);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
