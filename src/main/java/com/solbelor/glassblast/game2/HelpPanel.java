/*
 * Shows three fixed lines of help text near the bottom of the screen and a button whose touch
 * state the rest of the game reads through static members. The constructor must run before any
 * static method, because it creates the shared hintButton, and each new panel replaces that
 * button. Touches reach the button through onTouch, and a toggled button latches buttonPressed.
 */
package com.solbelor.glassblast.game2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.GameBitmaps;

public final class HelpPanel {
    private Label line1;
    private Label line2;

    private Label line3;

    /**
     * Shared by all instances and reassigned by every constructor call, so the static methods act
     * on the button of the most recently built panel.
     */
    public static ImageButton hintButton;

    public static boolean buttonPressed;

    static {
        HelpPanel.buttonPressed = false;
    }

    public HelpPanel() {
        final float scaleX = GameState.scaleX;
        final float scaleY = GameState.scaleY;

        this.line1 = new Label((int) (10.0f * scaleX), (int) (672.0f * scaleY), 1.15f,
                "Click the matched blocks to destroy");
        this.line2 = new Label((int) (10.0f * scaleX), (int) (712.0f * scaleY), 1.15f,
                "them,the less blocks left,the more ");
        this.line3 = new Label((int) (10.0f * scaleX), (int) (752.0f * scaleY), 1.15f,
                "bonus you get!Click star to change color");

        HelpPanel.hintButton = new ImageButton(GameBitmaps.skip, GameBitmaps.skip, (int) (236.0f * scaleX),
                (int) (780.0f * scaleY));
    }

    public static void reset() {
        HelpPanel.hintButton.pulse();
    }

    public static void onTouch(final MotionEvent motionEvent) {
        HelpPanel.hintButton.onTouch(motionEvent);
        // buttonPressed is only ever set to true here; nothing in this class sets it back to
        // false.
        if (HelpPanel.hintButton.toggled) {
            HelpPanel.buttonPressed = true;
        }
    }

    public static boolean handleTouch(final MotionEvent motionEvent) {
        return HelpPanel.hintButton.isHit(motionEvent);
    }

    public final void draw(final Canvas canvas) {
        this.line1.draw(canvas);
        this.line2.draw(canvas);
        this.line3.draw(canvas);

        HelpPanel.hintButton.drawDefault(canvas);
    }

    /**
     * Draws the same text as draw; only the button differs, drawn with drawScaled instead of
     * drawDefault.
     */
    public final void drawEnded(final Canvas canvas) {
        this.line1.draw(canvas);
        this.line2.draw(canvas);
        this.line3.draw(canvas);
        HelpPanel.hintButton.drawScaled(canvas);
    }
}
