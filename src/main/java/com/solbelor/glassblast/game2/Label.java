/*
 * A line of white anti-aliased text in the game font, drawn at a stored baseline position and
 * optionally centred horizontally on the screen by measuring its glyph widths. The width is known
 * only after center or setText has run measure.
 */
package com.solbelor.glassblast.game2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solbelor.glassblast.game.GameState;

public final class Label {
    private String text;

    private int[][] bounds;
    public boolean centered;
    public Paint paint;
    public int textSize;
    private int x;
    private int y;
    public int textWidth;

    public Label(final int x, final int y, final float scale, final String text) {
        this.bounds = new int[2][2];

        this.x = x;
        this.y = y;

        this.text = text;

        this.paint = new Paint();
        // Text size is 20 pixels times scale, e.g. a scale of 1.15 gives 23, truncated to an int
        // in textSize.
        this.paint.setTextSize(scale * 20.0f);

        this.paint.setTypeface(GameState.font);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setARGB(255, 255, 255, 255);
        this.textSize = (int) this.paint.getTextSize();

        this.centered = false;
    }

    /**
     * Text size here is fixed at 20; the four corner values are kept in bounds and the first
     * corner is the draw position.
     */
    public Label(final int x1, final int y1, final int x2, final int y2, final String text) {
        this.bounds = new int[2][2];

        this.bounds[0][0] = x1;
        this.bounds[0][1] = y1;
        this.bounds[1][0] = x2;
        this.bounds[1][1] = y2;

        this.x = x1;
        this.y = y1;

        this.text = text;

        this.paint = new Paint();
        this.paint.setTextSize(20.0f);
        this.paint.setTypeface(GameState.font);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setARGB(255, 255, 255, 255);
        this.textSize = (int) this.paint.getTextSize();

        this.centered = false;
    }

    /**
     * Sums the per-character widths from the paint; empty text gets width 1 instead of 0.
     * textWidth holds 0 from construction until this first runs.
     */
    private void measure() {
        this.textWidth = 0;

        final int length = this.text.length();

        if (length > 0) {
            final float[] measuredWidth = new float[length];

            this.paint.getTextWidths(this.text, measuredWidth);

            // sum all glyph widths into the first slot
            for (int i = 1; i < length; ++i) {
                measuredWidth[0] += measuredWidth[i];
            }

            this.textWidth = (int) measuredWidth[0];
        } else {
            this.textWidth = 1;
        }

    }

    public final void center() {
        this.measure();

        // Integer half of the free width: with rawWidth 480 and textWidth 200, x is 140; text
        // wider than the screen still gets a positive x through abs, e.g. width 520 gives 20.
        this.x = Math.abs((GameState.rawWidth - this.textWidth) / 2);
    }

    public final void moveTo(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    public final void draw(final Canvas canvas) {
        canvas.drawText(this.text, this.x, this.y, this.paint);
    }

    public final void setText(final String text) {
        // Remeasures but keeps x, so a centred label needs center again after its text changes.
        this.text = text;
        this.measure();
    }

    public final void applyBlackColor() {
        this.paint.setARGB(255, 0, 0, 0);
    }
}
