/*
 * Slides a message panel with a cup icon up from the bottom edge, holds it for two seconds, then
 * slides it back down. show() sets the text, widens the panel to fit it and places the banner just
 * above rawHeight; update() then moves it once per frame, and draw() paints panel, cup and text in
 * that order. The visible flag drops to false once the banner has sunk past rawHeight.
 */
package com.solbelor.glassblast.game2;

import android.graphics.Canvas;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.game.GameState;

/**
 * Banner
 */
public final class Banner {
    /**
     * Visible
     */
    public boolean visible = false;
    /**
     * Speed
     */
    private int speed = -3;
    /**
     * Start X
     */
    private int x = 10;
    /**
     * Y
     */
    private int y = GameState.rawHeight + 1;
    /**
     * Sprite
     */
    private Sprite cup;
    /**
     * Label
     */
    private Label text;
    /**
     * Width
     */
    private int width;
    /**
     * Height
     */
    private int height;
    /**
     * Sprite
     */
    private Sprite panel;
    /**
     * Start Time
     */
    private long startTime;

    /**
     * Instantiates a new banner.
     */
    public Banner(final String msg) {
        this.cup = new Sprite(this.x, this.y, GameBitmaps.achievementCup);
        this.width = GameBitmaps.achievementCup.getWidth();
        this.height = GameBitmaps.boardSmall.getHeight();
        this.text = new Label(this.x + this.width + 50, this.y, 1.3f, msg);
        this.panel = new Sprite(this.x, this.y, GameBitmaps.boardSmall);
        this.panel.setPosition(this.x, this.y);
        this.visible = false;
        this.startTime = 0L;
    }

    /**
     * Update.
     */
    public final void update() {
        // The y position picks one of three phases: below rawHeight the banner is hidden, above
        // rawHeight - height it is parked, otherwise it moves by speed. Example with rawHeight 800
        // and height 60: from y 799 it rises 3 per frame to 739, waits there, then jumps to 749
        // and sinks 3 per frame until y passes 800.
        if (this.y > GameState.rawHeight) {
            this.visible = false;
        } else if (this.y < GameState.rawHeight - this.height) {
            if (this.startTime == 0L) {
                this.startTime = System.currentTimeMillis();
                // The two-second timer starts on the first parked frame, and speed is zeroed so
                // nothing moves while it runs.
                this.speed = 0;
            } else if (System.currentTimeMillis() - this.startTime >= 2000L) {
                this.speed = 3;
                // The banner is at most 3 pixels above the threshold here, so the 10-pixel jump
                // puts it back in the moving branch, where speed 3 carries it down.
                this.y += 10;
            }
        } else {
            // Sprites and label are repositioned only in this branch, so they stay still while the
            // banner is parked.
            this.y += this.speed;
            // Update position
            this.cup.setPosition(this.x + 5, this.y + 5);
            this.text.moveTo(this.x + this.width + 10, this.y + this.height - 15);
            this.panel.setPosition(this.x, this.y);
        }
    }

    /**
     * Draw.
     *
     * @param canvas the canvas
     */
    public final void draw(final Canvas canvas) {
        this.panel.draw(canvas, null);
        this.cup.draw(canvas, null);
        this.text.draw(canvas);
    }

    /**
     * Show.
     */
    public final void show(final String msg) {
        this.text.setText(msg);
        this.visible = true;
        // Update panel width to match text
        this.panel.setWidth(this.text.textWidth + this.cup.width + 30);
        // Starting one pixel above rawHeight keeps the first update out of the hidden branch.
        this.y = GameState.rawHeight - 1;
        this.speed = -3;
        this.startTime = 0L;
    }
}
