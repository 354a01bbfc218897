/*
 * Feeds a list of achievements into an Android list view, one row per entry, with a full or empty
 * cup image, the title and the description. Both cup images are decoded once in the constructor
 * and shared by every row. recycleBitmaps passes both of them to BitmapCache. Rows are reused
 * through ViewHolder tags, so child views are looked up only when a row is first inflated.
 */
package com.solbelor.glassblast.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.age.bitmap.BitmapCache;
import com.solbelor.glassblast.R;
import com.solbelor.glassblast.achievement.Achievement;

import java.util.ArrayList;

public final class AchievementAdapter extends BaseAdapter
{
    private Context context;
    private Bitmap cupBitmap;
    private Bitmap emptyCupBitmap;

    private LayoutInflater inflater;
    private ArrayList achievements;

    public AchievementAdapter(Context context, ArrayList achievements)
    {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;
        // Keeps the caller's list rather than a copy, so changes to it show up the next time
        // getView runs.
        this.achievements = achievements;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cupBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.achievement_cup);
        this.emptyCupBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.emptycup);
    }

    @Override
    public final int getCount()
    {
        return this.achievements.size();
    }

    @Override
    public final Object getItem(final int position)
    {
        return this.achievements.get(position);
    }

    @Override
    public final long getItemId(final int position)
    {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        final Achievement achievement = (Achievement) this.achievements.get(position);
        ViewHolder viewHolder;
        if (convertView == null)
        {
            // A new row is inflated with no parent; its holder is then stored as the row's tag.
            convertView = this.inflater.inflate(R.layout.achievement_list_row, null);
            viewHolder = new ViewHolder();
            viewHolder.flagView = (ImageView) convertView.findViewById(R.id.flag);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(viewHolder);
        }
        else
        {
            // A reused row already carries the holder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the image because a reused row may still show the cup of the entry it
        // last displayed.
        if (achievement.completed)
        {
            viewHolder.flagView.setImageBitmap(this.cupBitmap);
        }
        else
        {
            viewHolder.flagView.setImageBitmap(this.emptyCupBitmap);
        }
        viewHolder.titleView.setText(achievement.title);
        viewHolder.descView.setText(achievement.description);
        return convertView;
    }

    public final void recycleBitmaps()
    {
        BitmapCache.recycle(this.cupBitmap);
        BitmapCache.recycle(this.emptyCupBitmap);
    }
}
