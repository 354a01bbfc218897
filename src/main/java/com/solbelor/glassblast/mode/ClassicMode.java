/*
 * Runs the prop side of classic play: three Prop slots, a hammer hit animation and the two-step
 * pick state used by the swap props. A touch on a prop goes through onTouchProp, which selects at
 * most one slot; a board tap then goes through onTap, which uses the selected prop or, with none
 * selected, recolours or blasts the board selection. phase is 0 with no pick, 1 once a first cell
 * or column is picked and 2 while the dim effect after a swap runs; update drives Fade.tick and
 * GameState.dimPaint for phases 1 and 2. In game mode 1, props are earned from the board's
 * per-colour cleared counts.
 */
package com.solbelor.glassblast.mode;

import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.game2.FrameAnimation;
import com.solbelor.glassblast.game2.GameBoard;
import com.solbelor.glassblast.game2.Level;
import com.solbelor.glassblast.game2.ParticleEmitter;
import com.solbelor.glassblast.game2.Prop;
import com.solbelor.glassblast.game2.Slot;
import com.solbelor.glassblast.scene.Fade;
import com.solbelor.glassblast.audio.SoundEffects;

public class ClassicMode extends Fade {
    private int mode;
    public int phase;
    public GameBoard board;

    /**
     * Per colour, how many props have already been awarded, so updateProps awards only the
     * difference; resetProps zeroes it.
     */
    public int[] lastCounts;

    public Prop slotOne;
    public Prop slotTwo;
    public Prop slotThree;

    public FrameAnimation hint;


    public ClassicMode(final GameBoard board, final int mode) {
        this.phase = 0;

        Log.e("crk", "classic props create");

        this.board = board;
        this.mode = mode;

        // mode is expected to be 0 or 1; the check runs only when assertions are enabled.
        assert this.mode == 0 || this.mode == 1;

        final float scaleX = GameState.scaleX;
        final float scaleY = GameState.scaleY;

        this.lastCounts = new int[5];

        for (int i = 0; i < 5; ++i) {
            this.lastCounts[i] = 0;
        }

        this.slotOne = new Prop(GameBitmaps.hammerOff, GameBitmaps.hammerOn, GameBitmaps.hammerUnavailable,
                GameBitmaps.propFlash, (int) (17.0f * scaleX), (int) (658.0f * scaleY));

        this.slotTwo = new Prop(GameBitmaps.switchBrickOff, GameBitmaps.switchBrickOn,
                GameBitmaps.switchBrickUnavailable, GameBitmaps.propFlash, (int) (scaleX * 121f),
                (int) (scaleY * 658f));

        this.slotThree = new Prop(GameBitmaps.switchColumnOff, GameBitmaps.switchColumnOn,
                GameBitmaps.switchColumnUnavailable, GameBitmaps.propFlash, (int) (225.0f * scaleX),
                (int) (658.0f * scaleY));

        this.hint = new FrameAnimation(GameBitmaps.hammerActions);
    }

    private void updateProps() {
        // One prop is earned per perProp cells cleared of a colour. For example, with 10, going
        // from 19 to 31 cleared awards 2.
        final int perProp = Level.scoreTable[GameState.challengeLevel];

        for (int i = 0; i < 5; ++i) {
            // Colours 0 and 1 feed slotOne, colour 2 feeds slotThree, and colours 3 and 4 feed
            // slotTwo; the gain is the new quotient minus lastCounts. selectedCell holds row then
            // column.
            if (this.board.clearedCounts[i] / perProp > this.lastCounts[i]) {
                final int cellX = this.board.selectedCell[1] * GameState.cellWidth + GameState.margin;
                final int cellY = this.board.selectedCell[0] * GameState.cellHeight + GameState.offsetY;
                // Centre of the selected cell; only the colour 0 and 1 cases use it, the others
                // start from the top-left corner cellX, cellY.
                final int centerX = GameState.cellWidth / 2 + cellX;
                final int centerY = GameState.cellHeight / 2 + cellY;

                switch (i) {
                case 0: {
                    this.slotOne.onHit(centerX, centerY, this.board.clearedCounts[i] / perProp - this.lastCounts[i]);
                    break;
                }

                case 1: {
                    this.slotOne.onHit(centerX, centerY, this.board.clearedCounts[i] / perProp - this.lastCounts[i]);
                    break;
                }

                case 2: {
                    this.slotThree.onHit(cellX, cellY, this.board.clearedCounts[i] / perProp - this.lastCounts[i]);
                    break;
                }

                case 3: {
                    this.slotTwo.onHit(cellX, cellY, this.board.clearedCounts[i] / perProp - this.lastCounts[i]);
                    break;
                }

                case 4: {
                    this.slotTwo.onHit(cellX, cellY, this.board.clearedCounts[i] / perProp - this.lastCounts[i]);
                    break;
                }
                }

                // Storing the quotient rather than the raw count keeps leftover cells counting
                // toward the next prop.
                this.lastCounts[i] = this.board.clearedCounts[i] / perProp;
            }
        }
    }

    /**
     * The slot whose effect is still flying back (not active) is drawn last so it sits on top;
     * slotOne is checked first, and if neither slotOne nor slotTwo is flying, slotThree goes last.
     * All three use the shared transparentPaint whose alpha update sets each frame.
     */
    public final void drawOrdered(final Canvas canvas) {
        if (!this.slotOne.active) {
            this.slotTwo.drawWithPaint(canvas, GameState.transparentPaint);
            this.slotThree.drawWithPaint(canvas, GameState.transparentPaint);
            this.slotOne.drawWithPaint(canvas, GameState.transparentPaint);
        } else if (!this.slotTwo.active) {
            this.slotThree.drawWithPaint(canvas, GameState.transparentPaint);
            this.slotOne.drawWithPaint(canvas, GameState.transparentPaint);
            this.slotTwo.drawWithPaint(canvas, GameState.transparentPaint);
        } else {
            this.slotTwo.drawWithPaint(canvas, GameState.transparentPaint);
            this.slotOne.drawWithPaint(canvas, GameState.transparentPaint);
            this.slotThree.drawWithPaint(canvas, GameState.transparentPaint);
        }

        if (this.hint.playing) {
            this.hint.draw(canvas);
        }

    }

    /**
     * True while any prop has not become active again since its last onHit.
     */
    public final boolean hasPendingProps() {
        return !this.slotOne.active || !this.slotTwo.active || !this.slotThree.active;
    }

    public final boolean hitTestProps(final MotionEvent motionEvent) {
        return this.slotOne.handleTouch(motionEvent) || this.slotTwo.handleTouch(motionEvent)
                || this.slotThree.handleTouch(motionEvent);
    }

    public final void resetProps() {
        this.slotOne.reset();
        this.slotTwo.reset();
        this.slotThree.reset();

        for (int i = 0; i < 5; ++i) {
            this.lastCounts[i] = 0;
        }
    }

    /**
     * Same draw order as drawOrdered, but each prop uses its own paints.
     */
    public final void drawOrderedPlain(final Canvas canvas) {
        if (!this.slotOne.active) {
            this.slotTwo.draw(canvas);
            this.slotThree.draw(canvas);
            this.slotOne.draw(canvas);
        } else if (!this.slotTwo.active) {
            this.slotThree.draw(canvas);
            this.slotOne.draw(canvas);
            this.slotTwo.draw(canvas);
        } else {
            this.slotTwo.draw(canvas);
            this.slotOne.draw(canvas);
            this.slotThree.draw(canvas);
        }

        if (this.hint.playing) {
            this.hint.draw(canvas);
        }
    }

    /**
     * Only the first slot under the touch is handled. Touching a slot clears board highlighting,
     * drops any half-finished pick by resetting phase, and releases the other two buttons, so at
     * most one prop is selected.
     */
    public final void onTouchProp(final MotionEvent event) {
        if (this.slotOne.handleTouch(event)) {
            this.board.clearPaints();
            this.phase = 0;
            this.board.clearPaints();

            this.slotTwo.resetButton();
            this.slotThree.resetButton();

            this.slotOne.onTouch(event);

            // A slot with no stock stays unselected even if its button reports pressed.
            if (this.slotOne.isPressed() && this.slotOne.count > 0) {
                this.slotOne.markSelected();
                return;
            }
            this.slotOne.resetButton();
        } else if (this.slotTwo.handleTouch(event)) {
            this.board.clearPaints();
            this.phase = 0;
            this.board.clearPaints();

            this.slotOne.resetButton();
            this.slotThree.resetButton();

            this.slotTwo.onTouch(event);

            if (this.slotTwo.isPressed() && this.slotTwo.count > 0) {
                this.slotTwo.markSelected();
                return;
            }
            this.slotTwo.resetButton();
        } else if (this.slotThree.handleTouch(event)) {
            this.phase = 0;

            this.board.clearPaints();

            this.slotOne.resetButton();
            this.slotTwo.resetButton();

            this.slotThree.onTouch(event);

            // slotThree sets its toggled flag in both outcomes instead of calling markSelected or
            // resetButton.
            if (this.slotThree.isPressed() && this.slotThree.count > 0) {
                this.slotThree.button.toggled = true;
            } else {
                this.slotThree.button.toggled = false;
            }
        }
    }

    public final void update() {
        final float scaleX = GameState.scaleX;
        final float scaleY = GameState.scaleY;

        this.slotOne.update();
        this.slotTwo.update();
        this.slotThree.update();

        // nextFrame's result decides whether the hammer animation keeps playing on the next
        // update.
        if (this.hint.playing) {
            this.hint.playing = this.hint.nextFrame();
        }

        this.advanceAlpha();

        // The alpha inherited from Fade, advanced just above, drives the paint that drawOrdered
        // uses for all three props.
        GameState.transparentPaint.setAlpha(this.alpha);

        // Phase 1 pulses the dim paint: tick climbs in steps of 10 until it passes 240, then falls
        // in steps of 10 until it drops below 20, e.g. from 0 it climbs to 250 and falls back to
        // 10.
        if (this.phase == 1) {
            if (Fade.enabled) {
                if (Fade.tick <= 240) {
                    Fade.tick += 10;
                }

                if (Fade.tick > 240) {
                    Fade.enabled = false;
                }
            } else {
                if (Fade.tick >= 20) {
                    Fade.tick -= 10;
                }

                if (Fade.tick < 20) {
                    Fade.enabled = true;
                }
            }

            GameState.dimPaint.setAlpha(Fade.tick);
        } else if (this.phase == 2) {
            final GameBoard board = this.board;
            boolean paused;

            // After a swap onTap resets tick to 0; it climbs 10 per update to 240 over 24 updates,
            // then the next update sets 255 and marks the board paused.
            if (Fade.tick < 240) {
                Fade.tick += 10;
                paused = false;
            } else {
                Fade.tick = 255;
                paused = true;
            }

            board.paused = paused;

            GameState.dimPaint.setAlpha(Fade.tick);
        }

        // A paused board, including one paused by the phase 2 branch just above, has its
        // highlighting cleared, phase set back to 0 and the flag cleared in the same update.
        if (this.board.paused) {
            this.board.clearPaints();
            this.phase = 0;
            this.board.paused = false;
        }
    }

    /**
     * Drops any half-finished pick and deselects all three props.
     */
    public final void cancelSelection() {
        this.phase = 0;
        this.board.clearPaints();

        this.slotOne.resetButton();
        this.slotTwo.resetButton();
        this.slotThree.resetButton();
    }

    /**
     * Dispatches a board tap to whichever prop is selected, checked in slot order, or else to
     * normal play on the board's current selection.
     */
    public final void onTap() {
        if (this.slotOne.isSelected()) {
            final Slot selected = this.board.selected;

            // This state assignment is done before the colour check below.
            selected.state = 2;

            // An inactive slot's colour is counted as cleared and its on-screen counter updated;
            // an active one is tallied in clearedCounts[5] instead.
            if (!selected.active) {
                --this.board.colorCounts[selected.color];
                ++this.board.clearedCounts[selected.color];
                this.board.counters[selected.color].setText("" + this.board.colorCounts[selected.color]);
            } else {
                ++this.board.clearedCounts[5];
            }

            --this.board.remaining;

            if (GameState.gameMode == 1) {
                this.updateProps();
            }

            SoundEffects.playHammer();

            // Effects are placed with origin[1] as x and origin[0] as y.
            this.board.debrisList.add(new ParticleEmitter(selected.origin[1], selected.origin[0], selected.color));

            this.hint.setPosition(selected.origin[1], selected.origin[0]);
            this.hint.playing = true;

            // Stock is spent and the button released before the board's dropTiles runs.
            this.slotOne.decrement();
            this.slotOne.resetButton();
            this.board.dropTiles();
        } else if (this.slotTwo.isSelected()) {
            if (this.phase > 0) {
                // Tapping the first picked cell again is ignored, keeping phase 1 and the prop
                // unspent.
                if (this.board.selectedCell[0] == GameBitmaps.pickedCells[0]
                        && this.board.selectedCell[1] == GameBitmaps.pickedCells[1]) {
                    return;
                }

                // pickedCells 0 and 1 hold the first pick as row and column, and 2 and 3 hold the
                // second pick.
                GameBitmaps.pickedCells[2] = this.board.selectedCell[0];
                GameBitmaps.pickedCells[3] = this.board.selectedCell[1];

                // setPaint and swapCellPair take the column before the row, the reverse of the
                // order in pickedCells.
                this.board.setPaint(GameBitmaps.pickedCells[3], GameBitmaps.pickedCells[2], GameState.dimPaint);

                this.board.swapCellPair(GameBitmaps.pickedCells[1], GameBitmaps.pickedCells[0],
                        GameBitmaps.pickedCells[3], GameBitmaps.pickedCells[2]);

                this.slotTwo.decrement();
                this.slotTwo.resetButton();

                // Resetting tick starts the phase 2 fade, which update runs until tick reaches
                // 255.
                Fade.tick = 0;

                this.phase = 2;

                SoundEffects.playButton();

                this.board.paused = false;
            } else {
                GameBitmaps.pickedCells[0] = this.board.selectedCell[0];
                GameBitmaps.pickedCells[1] = this.board.selectedCell[1];

                this.board.setPaint(GameBitmaps.pickedCells[1], GameBitmaps.pickedCells[0], GameState.dimPaint);

                this.phase = 1;

                this.board.paused = false;
            }
        } else if (this.slotThree.isSelected()) {
            // Column swaps need a valid selection for both picks; an invalid tap changes nothing.
            if (!this.board.isSelectionValid()) {
                return;
            }

            if (this.phase <= 0) {
                this.board.paused = false;
                GameBitmaps.pickedCells[0] = this.board.selectedCell[0];
                GameBitmaps.pickedCells[1] = this.board.selectedCell[1];

                // Dims ten cells, rows 0 to 9, of the picked column.
                for (int i = 0; i < 10; ++i) {
                    this.board.setPaint(this.board.selectedCell[1], i, GameState.dimPaint);
                }

                this.phase = 1;
                return;
            }

            // A second pick in the same column is ignored; only the column is compared, not the
            // row.
            if (this.board.selectedCell[1] == GameBitmaps.pickedCells[1]) {
                return;
            }

            GameBitmaps.pickedCells[2] = this.board.selectedCell[0];
            GameBitmaps.pickedCells[3] = this.board.selectedCell[1];

            for (int j = 0; j < 10; ++j) {
                this.board.setPaint(GameBitmaps.pickedCells[3], j, GameState.dimPaint);
            }

            this.board.swapColumns(GameBitmaps.pickedCells[1], GameBitmaps.pickedCells[3]);

            this.slotThree.decrement();
            this.slotThree.resetButton();

            SoundEffects.playButton();

            this.phase = 2;
            Fade.tick = 0;
        } else {
            final Slot selected = this.board.selected;

            // With no prop selected, an active slot has its colour stepped by one, with any value
            // of 5 or more wrapping to 0, so 4 becomes 5 and 5 becomes 0.
            if (selected.active) {
                int color = selected.color;

                if (color >= 5) {
                    color = 0;
                } else {
                    ++color;
                }

                selected.setColor(color);
            } else {
                // Any other selection is blasted; the score grows by the square of the combo, e.g.
                // a combo of 4 adds 16 to both levelScore and score.
                this.board.blastSelection();

                if (GameState.gameMode == 1) {
                    this.updateProps();
                }

                // No sound plays for a combo of 0.
                if (this.board.combo > 0) {
                    SoundEffects.playSound(this.board.combo);
                }

                GameBitmaps.levelScore += this.board.combo * this.board.combo;

                GameBitmaps.score += this.board.combo * this.board.combo;
            }
        }
    }
}
