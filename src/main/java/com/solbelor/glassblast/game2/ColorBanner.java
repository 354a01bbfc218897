/*
 * Drops an alert panel down from above the top edge when a color's remaining count is just over
 * the level's color goal, holds it for two seconds, then pulls it back up. checkTriggers() reads
 * the running level's goal and per-color counts and arms the banner with two lines of text;
 * update() then moves it each frame, and draw() paints background, alert icon and both labels. The
 * triggered array lets each of the five colors fire at most once until reset() clears it.
 */
package com.solbelor.glassblast.game2;

import android.graphics.Canvas;
import com.solbelor.common.StringUtil;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.scene.ChallengeRunningScene;

public final class ColorBanner {

    public boolean visible = false;

    /**
     * One flag per color index 0–4, set once that color's alert has been armed.
     */
    private boolean[] triggered;
    private Label subText;
    private Label text;
    private Sprite background;
    private Sprite alertText;
    private int speed;
    private long startTime;
    private int y;
    private int x;
    private int width;
    private int height;

    public ColorBanner(final String msg) {
        this.speed = -3;
        this.x = 10;
        this.height = GameBitmaps.boardSmall.getHeight();
        this.y = this.height - 1;
        this.alertText = new Sprite(this.x, this.y, GameBitmaps.alert);
        this.width = GameBitmaps.achievementCup.getWidth();
        this.text = new Label(this.x + this.width + 50, this.y, 1.3f, msg);
        this.subText = new Label(this.x + this.width + 50, this.y, 1.3f, msg);
        this.background = new Sprite(this.x, this.y, GameBitmaps.boardSmall);
        this.background.setPosition(this.x, this.y);
        this.visible = false;
        this.startTime = 0L;
        this.triggered = new boolean[5];
    }

    public final void checkTriggers() {
        String color = "red";
        int goal = ChallengeRunningScene.levelData.colorGoal;
        int count;
        String msg;
        String countText;
        for (int i = 0; i < 5; i++) {
            // Warn once per color when its count is just above the goal
            count = ChallengeRunningScene.levelState.colorCounts[i];
            // A color fires when its count is goal + 1 to goal + 3; with goal 10, counts 11, 12
            // and 13 fire while 10 and 14 do not. If several colors qualify in one call, all are
            // marked triggered but the labels keep only the last one's text.
            if (count > goal && count < goal + 4 && !this.triggered[i]) {
                switch (i) {
                    case 0:
                        color = "blue";
                        break;
                    case 1:
                        color = "yellow";
                        break;
                    case 2:
                        color = "red";
                        break;
                    case 3:
                        color = "green";
                        break;
                    case 4:
                        color = "purple";
                        break;
                    default:
                        break;
                }

                // The first line is formatted with the color name, the second with goal + 4.
                msg = StringUtil.format(GameState.alertColorLess, color);
                countText = StringUtil
                        .format(GameState.alertColorLess1, (goal + 4));
                this.text.setText(msg);
                this.subText.setText(countText);
                this.visible = true;
                // Update panel width to match text
                this.background.setWidth(this.text.textWidth + this.alertText.width + 30);
                // Starting one pixel inside -height keeps the first update out of the hidden
                // branch, and speed 3 slides the banner downward.
                this.y = -this.height + 1;
                this.speed = 3;
                this.startTime = 0L;
                this.triggered[i] = true;
            }
        }
    }

    public final void draw(final Canvas canvas) {
        this.background.draw(canvas, null);
        this.alertText.draw(canvas, null);
        this.text.draw(canvas);
        this.subText.draw(canvas);
    }

    /**
     * Hides the banner and re-arms all five colors; y and speed are left as they are.
     */
    public final void reset() {
        for (int i = 0; i < 5; i++) {
            this.triggered[i] = false;
        }
        this.visible = false;
    }

    /**
     * Update.
     */
    public final void update() {
        // Mirror of Banner with the top edge: above -height it is hidden, below y 0 it is parked,
        // otherwise it moves. With height 60 it starts at -59, goes down 3 per frame to 1, waits
        // two seconds, jumps to -9 and rises 3 per frame until y falls under -60.
        if (this.y < -this.height) {
            this.visible = false;
        } else if (this.y > 0) {
            if (this.startTime == 0L) {
                this.startTime = System.currentTimeMillis();
                this.speed = 0;
            } else if (System.currentTimeMillis() - this.startTime >= 2000L) {
                this.speed = -3;
                this.y -= 10;
            }
        } else {
            this.y += this.speed;
            // Update position
            this.alertText.setPosition(this.x + 5, this.y + 5);
            // The two labels sit one and two text sizes below the top of the panel.
            this.text.moveTo(this.x + this.width + 10, this.y + this.text.textSize);
            this.subText.moveTo(this.x + this.width + 10, this.y + this.text.textSize * 2);
            this.background.setPosition(this.x, this.y);
        }
    }
}
