/*
 * Builds and draws the overlay shown over the board in challenge play: a title, a start prompt, a
 * status line and, for goal type 0, one brick icon per colour with how many of that colour are
 * still to be cleared. Positions are design coordinates multiplied by GameState's scale factors.
 * statusLabel and glassesLabel are static, so each new Hud replaces them for every caller, and
 * setStatus writes to the latest one. The count labels hold placeholder text until refreshCounts
 * runs.
 */
package com.solbelor.glassblast.game2;

import android.graphics.Canvas;

import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.bitmaps.OptionBitmaps;
import com.solbelor.glassblast.scene.ChallengeRunningScene;

public final class Hud {
    public Sprite levelIcon;
    public Label levelText;

    public static Label statusLabel;

    // Tip: GLASSES LEFT:
    public static Label glassesLabel;

    public Label[] countLabels;

    public Sprite[] iconSprites;

    public Label titleLabel;
    public Label startLabel;

    public boolean dirty;

    public boolean visible;
    private float iconScale;

    private Level levelData;

    public Hud() {
        this.dirty = false;
        this.visible = true;
        this.iconScale = 0.7f;
        // The level data is captured once, so a Hud built before the level data is assigned keeps
        // the old level data.
        this.levelData = ChallengeRunningScene.levelData;

        final float scaleX = GameState.scaleX;
        final float scaleY = GameState.scaleY;
        this.iconSprites = new Sprite[5];
        this.countLabels = new Label[5];

        // Five colours, one icon every 96 design pixels; each count label sits right of its icon
        // by the scaled icon width plus 20, e.g. for i = 2 and a cellWidth of 60 the label's
        // design x is 192 + 42 + 20 = 254.
        for (int i = 0; i < 5; ++i) {
            this.iconSprites[i] = new Sprite((int) (96 * i * scaleX), (int) (480.0f * scaleY),
                    GameBitmaps.brickBitmaps[i]);

            this.countLabels[i] = new Label(
                    (int) ((96 * i + GameState.cellWidth * this.iconScale + 20.0f) * scaleX), (int) (524.0f * scaleY),
                    1.2f, "crk");
        }

        Hud.statusLabel = new Label(0, (int) (400.0f * scaleY), 1.2f, "");

        Hud.glassesLabel = new Label(0, (int) (470.0f * scaleY), 1.2f, "GLASSES LEFT:");
        Hud.glassesLabel.center();

        this.titleLabel = new Label((int) (0.0f * scaleX), (int) (127.0f * scaleY), 2.0f,
                GameState.challengeTaskTip);

        this.startLabel = new Label((int) (0.0f * scaleX), (int) (650.0f * scaleY), 1.2f, "CLICK TO START!!");

        this.titleLabel.center();
        this.startLabel.center();

        Hud.statusLabel.center();

        this.levelIcon = new Sprite((int) (21.0f * scaleX), (int) (172.0f * scaleY), OptionBitmaps.boardMedian);

        this.levelText = new Label((int) (60.0f * scaleX), (int) (214.0f * scaleY), 1.0f, "LVL:");
    }

    public static void setStatus(final String text) {
        Hud.statusLabel.setText(text);
        // Recentering is needed because setText only remeasures the width; x would otherwise stay
        // where the old text was centred.
        Hud.statusLabel.center();
    }

    public final void refreshCounts() {
        // The goal is looked up by the current challenge level; any goal type other than 0 leaves
        // the labels untouched.
        switch (this.levelData.goalTypes[GameState.challengeLevel]) {
        case 0: {
            final int goal = this.levelData.goalCounts[GameState.challengeLevel];
            for (int i = 0; i < 5; ++i) {
                int left = goal - ChallengeRunningScene.levelState.clearedCounts[i];

                // Clearing more than the goal clamps to zero, e.g. a goal of 30 with 34 cleared
                // shows 0 instead of -4.
                if (left < 0) {
                    left = 0;
                }
                this.countLabels[i].setText("" + left);
            }
            return;
        }
        default:
            return;
        }
    }

    public final void draw(final Canvas canvas) {
        canvas.drawRect(GameState.boardBounds, GameState.shadowPaint);

        this.titleLabel.draw(canvas);
        this.startLabel.draw(canvas);

        Hud.statusLabel.draw(canvas);

        // The per-colour icons and the glasses caption appear only for goal type 0, the same case
        // refreshCounts fills in.
        if (this.levelData.goalTypes[GameState.challengeLevel] == 0) {
            for (int i = 0; i < 5; ++i) {
                this.iconSprites[i].drawScaled(canvas, this.iconScale);

                this.countLabels[i].draw(canvas);
            }

            Hud.glassesLabel.draw(canvas);
        }
    }

    public final void reveal() {
        this.dirty = true;
        // The shadow paint is shared through GameState, so this alpha also applies to any other
        // code drawing with it.
        GameState.shadowPaint.setAlpha(200);
        this.visible = true;
    }
}
