/*
 * Plays a four-frame animation from a sprite sheet whose frames sit side by side in equal widths.
 * srcRect picks the current frame out of the sheet and destRect places one frame-sized area at x,
 * y. nextFrame() steps srcRect forward, draw() copies that area to the canvas, and setPosition()
 * moves the animation and rewinds it.
 */
package com.solbelor.glassblast.game2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class FrameAnimation {
    public boolean playing;
    public int x;
    public int y;
    public int frameWidth;
    public int frameHeight;
    public int fullWidth;
    public int frameCount;
    public int startX;
    public int startY;
    public int width;
    public int height;
    public int currentFrame;
    private Bitmap sheet;
    private Rect destRect;
    private Rect srcRect;

    /**
     * Instantiates a new frame animation.
     *
     * @param bitmapSheet the bitmap sheet
     */
    public FrameAnimation(final Bitmap bitmapSheet) {
        this.playing = false;
        this.x = 0;
        this.y = 0;
        this.sheet = bitmapSheet;
        this.width = this.sheet.getWidth();
        this.height = this.sheet.getHeight();
        this.frameHeight = this.height;
        // Frames are a quarter of the sheet wide and the full sheet high; a 400 × 100 sheet gives
        // 100 × 100 frames.
        this.frameWidth = this.width / 4;
        this.fullWidth = this.width;

        this.startX = this.x;
        this.startY = this.y;
        this.frameCount = 4;
        this.currentFrame = 0;

        this.destRect = new Rect(this.x, this.y, this.x + this.frameWidth, this.y + this.height);
        // The source starts on frame 0, so draw works before any nextFrame call.
        this.srcRect = new Rect(0, 0, this.frameWidth, this.frameHeight);
    }

    /**
     * Sets the position.
     *
     * @param x the x
     * @param y the y
     */
    public final void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
        this.destRect.left = this.x;
        this.destRect.top = this.y;
        this.destRect.right = this.x + this.frameWidth;
        this.destRect.bottom = this.y + this.height;
        // Moving the animation also rewinds it, so nextFrame plays again from frame 0.
        this.currentFrame = 0;
    }

    /**
     * Draw.
     *
     * @param canvas the canvas
     */
    public final void draw(final Canvas canvas) {
        canvas.drawBitmap(this.sheet, this.srcRect, this.destRect, null);
    }

    /**
     * Next frame.
     *
     * @return true, if successful
     */
    public final boolean nextFrame() {
        final boolean playing;
        // Calls made with currentFrame 0 to 3 show that frame and advance; with currentFrame 2 and
        // frameWidth 100 the source becomes 200–300 and currentFrame 3. The fifth call after a
        // rewind shows frame 0 and returns false, and later calls keep returning false until
        // setPosition resets currentFrame.
        if (this.currentFrame + 1 <= this.frameCount) {
            // Increase srcRect
            this.srcRect.left = this.currentFrame * this.frameWidth;
            this.srcRect.top = 0;
            this.srcRect.right = (this.currentFrame + 1) * this.frameWidth;
            this.srcRect.bottom = this.frameHeight;

            this.currentFrame++;

            playing = true;
        } else {
            // Reset
            this.srcRect.left = 0;
            this.srcRect.top = 0;
            this.srcRect.right = this.frameWidth;
            this.srcRect.bottom = this.frameHeight;
            playing = false;
        }
        return playing;
    }
}
