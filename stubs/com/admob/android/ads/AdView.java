/*
 * Stand-in for the ad network's banner view (not rebuilt here): a plain bar with the word AD
 * where the banner goes.
 */
package com.admob.android.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		paint.setTextSize(getHeight() * 0.6f);
		canvas.drawText("AD", getWidth() / 2f, getHeight() * 0.75f, paint);
	}
}
