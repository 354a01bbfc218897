package com.solbelor.glassblast.game2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import com.solbelor.glassblast.audio.SoundEffects;

/**
 * Button
 */
public final class ImageButton {
    /**
     * Left
     */
    public int left;
    /**
     * Top
     */
    public int top;
    /**
     * The pressed image may be drawn at a different origin from the normal one. The single-origin
     * constructor makes the two origins equal.
     */
    public int pressedLeft;
    public int pressedTop;
    /**
     * Image Width
     */
    public int imageWidth;
    /**
     * Image Height
     */
    public int imageHeight;
    public int centerX;
    public int centerY;
    /**
     * toggled acts as a latched click or on/off state. pressed reflects whether the finger is
     * currently down, or the toggle visual.
     */
    public Boolean pressed;
    public Boolean toggled;
    /**
     * Normal Image
     */
    private Bitmap normalImage;
    /**
     * Pressed Image
     */
    private Bitmap pressedImage;
    /**
     * Scale
     */
    private float scale = 1f;
    /**
     * Pulse Enabled
     */
    private boolean pulseEnabled = false;
    /**
     * Scale Step
     */
    private float scaleStep = 0.03f;
    /**
     * draw Rect
     */
    private Rect drawRect;
    /**
     * Pressed Rect
     */
    private Rect pressedRect;
    /**
     * hitRect
     */
    private Rect hitRect;
    /**
     * Paint
     */
    private Paint paint;

    /**
     * Instanciate the button.
     *
     * @param left        the left
     * @param top         the top
     * @param normal      the normal
     * @param pushedImage the push image
     */
    public ImageButton(final Bitmap normal, final Bitmap pushedImage, final int left, final int top) {
        this.normalImage = normal;
        this.pressedImage = pushedImage;
        this.left = left;
        this.top = top;
        this.pressedLeft = this.left;
        this.pressedTop = this.top;
        this.imageWidth = this.normalImage.getWidth();
        this.imageHeight = this.normalImage.getHeight();
        this.centerX = (this.left + this.imageWidth / 2);
        this.centerY = (this.top + this.imageHeight / 2);
        this.pressed = false;
        this.toggled = false;
        this.drawRect = new Rect(this.left, this.top, this.left + this.imageWidth, this.top + this.imageHeight);
        // pressedRect is the same Rect object as drawRect here. Changing one changes the other.
        this.pressedRect = this.drawRect;
        // Touch detection always uses the normal image bounds, even when the pressed image is
        // drawn elsewhere.
        this.hitRect = new Rect(this.left, this.top, this.left + this.imageWidth, this.top + this.imageHeight);
        this.paint = null;
    }

    /**
     * Instanciate the button.
     *
     * @param left        the left
     * @param top         the top
     * @param normal      the normal
     * @param pushedImage the push image
     */
    public ImageButton(final Bitmap normal, final Bitmap pushedImage, final int left, final int top, final int pressedLeft, final int pressedTop) {
        this.normalImage = normal;
        this.pressedImage = pushedImage;
        this.left = left;
        this.top = top;
        this.pressedLeft = pressedLeft;
        this.pressedTop = pressedTop;
        this.imageWidth = this.normalImage.getWidth();
        this.imageHeight = this.normalImage.getHeight();
        final int pushedWidth = pushedImage.getWidth();
        final int pushedHeight = pushedImage.getHeight();
        this.centerX = (this.left + this.imageWidth / 2);
        this.centerY = (this.top + this.imageHeight / 2);
        this.pressed = false;
        this.toggled = false;
        this.drawRect = new Rect(this.left, this.top, this.left + this.imageWidth, this.top + this.imageHeight);
        // The pressed rectangle uses the pushed bitmap's own size, so the two images may differ in
        // size.
        this.pressedRect = new Rect(this.pressedLeft, this.pressedTop, this.pressedLeft + pushedWidth, this.pressedTop + pushedHeight);
        this.hitRect = new Rect(this.left, this.top, this.left + this.imageWidth, this.top + this.imageHeight);
        this.paint = null;
    }

    /**
     * Pulse button.
     */
    public final void pulse() {
        // The scale bounces between roughly 0.7 and 1.03 in steps of 0.03. The bound is checked
        // before stepping, so it can overshoot by one step.
        if (this.scale > 1f) {
            this.scaleStep = -0.03f;
        } else if (this.scale < 0.7f) {
            this.scaleStep = 0.03f;
        }
        this.scale += this.scaleStep;
    }

    /**
     * Draw scaled by the pulse factor.
     *
     * @param canvas the canvas
     */
    public final void drawScaled(final Canvas canvas) {
        canvas.save();
        // Scaling is done around the center, so the button shrinks in place. save/restore keeps
        // the scale from leaking into later draws.
        canvas.scale(this.scale, this.scale, this.centerX, this.centerY);
        canvas.drawBitmap(this.normalImage, null, this.drawRect, null);
        canvas.restore();
    }

    /**
     * Draw.
     *
     * @param canvas the canvas
     * @param paint  Paint
     */
    public final void draw(final Canvas canvas, final Paint paint) {
        if (this.pressed) {
            canvas.drawBitmap(this.pressedImage, null, this.pressedRect, paint);
        } else {
            canvas.drawBitmap(this.normalImage, null, this.drawRect, paint);
        }
    }

    /**
     * Checks if is hit.
     *
     * @param event the event
     * @return true, if is hit
     */
    public final boolean isHit(final MotionEvent event) {
        return this.hitRect.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Reset.
     */
    public final void reset() {
        this.toggled = false;
        this.pressed = false;
    }

    /**
     * Draw default.
     *
     * @param canvas the canvas
     */
    public final void drawDefault(final Canvas canvas) {
        if (this.pressed) {
            canvas.drawBitmap(this.pressedImage, null, this.pressedRect, this.paint);
        } else {
            canvas.drawBitmap(this.normalImage, null, this.drawRect, this.paint);
        }
    }

    /**
     * On touch.
     *
     * @param event the event
     */
    public final void onTouch(final MotionEvent event) {
        // Other actions, such as moves, leave the state unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SoundEffects.playButtonQuiet();
            this.pressed = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A click is latched only if the down was seen on this button. An up without a
            // preceding down does nothing.
            if (this.pressed) {
                // toggled stays true until reset() is called. The caller is expected to consume
                // it.
                toggled = true;
            }
            this.pressed = false;
        }
    }

    /**
     * On toggle touch.
     *
     * @param event the event
     */
    public final void onToggleTouch(final MotionEvent event) {
        // Each down flips both flags, so pressed doubles as the visual on/off state of a toggle
        // button.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SoundEffects.playButtonQuiet();
            this.pressed = !this.pressed;
            this.toggled = !this.toggled;
        }
    }
}
