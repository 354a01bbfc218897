/*
 * Holds a row's three child views, stored as the row's tag to skip repeated lookups.
 */
package com.solbelor.glassblast.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    ImageView flagView;
    TextView titleView;
    TextView descView;
}
