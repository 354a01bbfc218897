/*
 * One power-up slot in the play area: a toggle button showing an icon and a count label while
 * stocked, or an empty sprite once the count reaches zero. When the owner calls onHit, the count
 * grows, a frame and glow sprite jump to the given point, and each later update calls moveToward
 * on them with the slot's centre, shortens the timer that drives the glow's shake and fades the
 * glow paint. Touches reach the button only while stock remains, and selection is read back
 * through the button's pressed and toggled flags.
 */
package com.solbelor.glassblast.game2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.MenuBitmaps;

public final class Prop {
    public int state;
    private int originX;
    private int originY;

    private int width;
    private int height;

    public ImageButton button;

    public Sprite emptyIcon;

    public Sprite frame;
    public Sprite glow;

    public Sprite icon;
    private Label label;

    private static int[] iconOffset = new int[2];

    private static int[][] labelOffsets;

    public float shake;
    public float timer;

    public boolean active;

    public int alpha;
    public int count;
    private Paint paint;

    static {
        // Offsets are scaled when the class loads, so GameState.scaleX and scaleY must be set
        // before Prop is first used; the first pair is the label's first corner, the second pair
        // its other corner.
        Prop.labelOffsets = new int[][] { { (int) (16f * GameState.scaleX), (int) (74f * GameState.scaleY) },
                { (int) (18f * GameState.scaleX), (int) (40f * GameState.scaleY) } };

        Prop.iconOffset[0] = (int) (5f * GameState.scaleX);
        Prop.iconOffset[1] = (int) (48f * GameState.scaleY);
    }

    public Prop(final Bitmap frameImage, final Bitmap buttonImage, final Bitmap emptyImage, final Bitmap glowImage,
            final int x, final int y) {
        this.state = 0;
        this.originX = x;
        this.originY = y;

        this.width = frameImage.getWidth();
        this.height = frameImage.getHeight();

        this.button = new ImageButton(frameImage, buttonImage, x, y);

        this.emptyIcon = new Sprite(x, y, emptyImage);

        this.frame = new Sprite(x, y, frameImage);
        this.glow = new Sprite(x, y, glowImage);

        this.icon = new Sprite(Prop.iconOffset[0] + x, Prop.iconOffset[1] + y, MenuBitmaps.circle);
        this.label = new Label(Prop.labelOffsets[0][0] + x, Prop.labelOffsets[0][1] + y, Prop.labelOffsets[1][0] + x,
                Prop.labelOffsets[1][1] + y, "crk");

        this.label.applyBlackColor();

        this.paint = new Paint();
        this.alpha = 255;

        this.paint.setAlpha(this.alpha);
        this.paint.setTextAlign(Paint.Align.CENTER);

        this.count = 1;
        // A timer of 0.1 is below the 0.2 threshold, so a new prop draws no frame or glow until
        // its first onHit.
        this.timer = 0.1f;

        this.active = true;
    }

    public final void reset() {
        this.alpha = 255;
        this.count = 1;

        this.label.setText("" + this.count);
    }

    public final void draw(final Canvas canvas) {
        if (this.count <= 0) {
            this.emptyIcon.draw(canvas, null);
        } else {
            this.button.draw(canvas, null);

            this.icon.draw(canvas, null);
            this.label.draw(canvas);
        }

        // The frame and glow are drawn while the flight back is in progress or while the shake
        // timer is still above 0.2.
        if (!this.active || this.timer > 0.2) {
            this.frame.draw(canvas, null);
            this.glow.drawRotating(canvas, this.timer, this.shake, this.paint);
        }
    }

    /**
     * Unlike draw, the given paint applies to the button, icon and empty sprite, while the frame
     * keeps the default paint and the glow its own fading paint.
     */
    public final void drawWithPaint(final Canvas canvas, final Paint paint) {
        if (this.count <= 0) {
            this.emptyIcon.draw(canvas, paint);
        } else {
            this.button.draw(canvas, paint);

            this.icon.draw(canvas, paint);
            this.label.draw(canvas);
        }

        if (!this.active || this.timer > 0.2) {
            this.frame.draw(canvas, null);
            this.glow.drawRotating(canvas, this.timer, this.shake, this.paint);
        }
    }

    public final void onTouch(final MotionEvent event) {
        if (this.count > 0) {
            this.button.onToggleTouch(event);
        }
    }

    public final void onHit(final int x, final int y, final int n) {
        this.timer = 0.6f;

        this.frame.setCenter(x, y);
        this.glow.setCenter(x, y);

        this.count += n;

        // The count is capped at 9, e.g. holding 7 and gaining 4 leaves 9.
        if (this.count >= 10) {
            this.count = 9;
        }

        this.label.setText("" + this.count);

        this.active = false;

        this.alpha = 255;
        this.paint.setAlpha(this.alpha);
    }

    public final void decrement() {
        --this.count;

        this.label.setText("" + this.count);
    }

    public final boolean handleTouch(final MotionEvent motionEvent) {
        return this.button.isHit(motionEvent);
    }

    public final void resetButton() {
        this.button.reset();
    }

    public final boolean isPressed() {
        return this.button.pressed;
    }

    public final void markSelected() {
        this.button.toggled = true;
    }

    public final boolean isSelected() {
        return this.button.toggled;
    }

    public final void update() {
        if (!this.active) {
            // active turns true once the frame's moveToward returns true; the glow gets the same
            // call each update but its result is not used.
            this.active = this.frame
                    .moveToward(this.originX + this.width / 2, this.originY + this.height / 2);

            this.glow.moveToward(this.originX + this.width / 2, this.originY + this.height / 2);
        }
        if (this.active) {
            this.state = -1;
        }
        // From onHit's 0.6 the timer loses 0.04 per update, about ten updates until it is no
        // longer above 0.2, while shake = 5 / timer rises from about 8.9 toward 25.
        if (this.timer > 0.2) {
            this.timer -= 0.04;
            this.shake = 5.0f / this.timer;
        }
        // Alpha falls by 5 per update and stops at 20, which it reaches after 47 updates from 255.
        if (this.alpha > 20) {
            this.alpha -= 5;
            this.paint.setAlpha(this.alpha);
        }
    }
}
