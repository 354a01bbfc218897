/*
 * Holds the play grid of Slots and runs the blast cycle: selectAt turns a tap into a cell,
 * blastSelection flood-fills the same-colored group there, clears it and spawns debris, and
 * dropTiles packs tiles down and pushes emptied columns to the right. updateAnimations then eases
 * slot offsets and debris toward rest each frame and reports whether anything still moves, while
 * draw paints tiles, stars, debris and the per-color counters. colorCounts, clearedCounts,
 * remaining, combo and streak are kept in step by newGame and blastSelection. The visited and
 * connected lists are shared scratch state for the flood fill, also used by hasNoMoves.
 */
package com.solbelor.glassblast.game2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import com.solbelor.glassblast.achievement.AchievementManager;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.game.GameState;

import java.util.ArrayList;
import java.util.Random;

/**
 * Board of 10 rows by 8 columns, indexed grid[row][col]. A Slot's color is its color index (5 is
 * a star) and its state is 0 present, 1 being counted, 2 cleared.
 */
public class GameBoard {
    public Slot[][] grid;
    /**
     * Row then column of the last tapped cell; -1, -1 until the first tap.
     */
    public int[] selectedCell;
    public int[] previousCell;
    public Slot selected;
    public int hintCount;
    public int remaining;
    /**
     * Tiles left per color index, with index 5 counting stars; clearedCounts counts the ones
     * removed.
     */
    public int[] colorCounts;
    public int[] clearedCounts;
    /**
     * Size of the last blasted group, or 0 for a lone tile; streak counts back-to-back blasts with
     * combo above 5.
     */
    public int combo;
    public int streak;
    public int cascadeCount;
    public Label[] counters;
    public Sprite[] counterIcons;
    public boolean paused = false;
    public Level model;
    /**
     * Scratch lists for countMatches: visited holds every slot reached, connected the ones whose
     * neighbors have been searched.
     */
    public ArrayList visited;
    public ArrayList pendingColumns;
    public ArrayList connected;
    /**
     * ParticleEmitters from blasted slots, removed once all their particles run out.
     */
    public ArrayList debrisList;
    /**
     * Column indices emptied by the current dropTiles call; cleared at its end.
     */
    public ArrayList fullColumns;

    /**
     * Instantiates a new game board.
     */
    public GameBoard(final Level level) {
        this.model = level;
        this.debrisList = new ArrayList();
        this.hintCount = 3;
        this.streak = 0;
        this.cascadeCount = 0;

        this.colorCounts = new int[6];
        this.clearedCounts = new int[6];

        this.grid = new Slot[10][8];
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 8; j++) {
                this.grid[i][j] = new Slot();
            }
        }
        this.selectedCell = new int[]{-1, -1};
        this.previousCell = new int[]{-1, -1};
        // Six entries, but only indices 0–4 get a Label; labels are placed 85 scaled pixels apart,
        // so index 2 sits at 250 × scaleX.
        this.counters = new Label[6];
        for (int i = 0; i < 5; i++) {
            this.counters[i] = new Label((int) (GameState.scaleX * (80 + (i * 85))),
                    (int) (GameState.scaleY * 40.f), 1.0f, this.colorCounts[i] + "");
        }
        this.counterIcons = new Sprite[5];
        for (int i = 0; i < 5; i++) {
            this.counterIcons[i] = new Sprite(
                    (int) (GameState.scaleX * (30 + (i * 85))),
                    (int) (GameState.scaleY * 1f),
                    GameBitmaps.brickBitmaps[i]
            );
            Sprite icon = this.counterIcons[i];
            // Shrink the icon to half size around its center
            icon.drawWidth = (int) (icon.width * 0.5f);
            icon.drawHeight = (int) (icon.height * 0.5f);
            // Example: a 64-pixel icon draws 32 wide starting at x + 16, and bounds follow the
            // drawn area.
            icon.drawX = icon.x + icon.width / 2 - icon.drawWidth / 2;
            icon.drawY = icon.y + icon.height / 2 - icon.drawHeight / 2;
            icon.bounds.left = icon.drawX;
            icon.bounds.top = icon.drawY;
            icon.bounds.right = icon.drawX + icon.drawWidth;
            icon.bounds.bottom = icon.drawY + icon.drawHeight;
        }

        // These lists are made before newGame runs at the end; newGame fills every slot and
        // counter label, so those must already exist.
        this.connected = new ArrayList();
        this.visited = new ArrayList();
        this.pendingColumns = new ArrayList();
        this.fullColumns = new ArrayList();
        // Clears the board
        this.newGame();
    }

    /**
     * Swaps two slots and resets their origins without setting offsets, so the change shows at
     * once with no slide; arguments are column then row.
     */
    public final void swapCellPair(final int col1, final int row1, final int col2, final int row2) {
        // Swap pair
        Slot temp = this.grid[row1][col1];
        this.grid[row1][col1] = this.grid[row2][col2];
        this.grid[row1][col1].setOrigin(col1, row1);
        this.grid[row2][col2] = temp;
        this.grid[row2][col2].setOrigin(col2, row2);
    }

    /**
     * Flood-fills same-colored, present slots reachable from the start cell. It returns the count
     * beyond the start cell and leaves every touched slot in visited with state 1.
     */
    private int countMatches(final int initialX, final int initialY) {
        int total = 0;
        int newX;
        int newY;
        final int cellType;

        cellType = this.grid[initialY][initialX].color;
        // A slot already being counted or cleared adds nothing, which is also what stops the
        // recursion.
        if (this.grid[initialY][initialX].state != 0) return 0;
        this.grid[initialY][initialX].state = 1;

        // The start slot joins both lists so the expansion loop below never searches it again; in
        // recursive calls the caller has already added it.
        if (!this.visited.contains(this.grid[initialY][initialX])) {
            this.visited.add(this.grid[initialY][initialX]);
            this.connected.add(this.grid[initialY][initialX]);
        }

        // Each of the four walks follows only the straight run of matching slots in one direction
        // and stops at the first mismatch; slots beyond a bend are reached later by expanding from
        // run members. Each newly visited slot adds one to total, so with visited empty on entry
        // the result is the group size minus one.
        newX = initialX;
        while (newX > 0 && this.grid[initialY][newX - 1].state == 0
                && this.grid[initialY][newX - 1].color == cellType
                && !this.visited.contains(this.grid[initialY][newX - 1])
                ) {
            this.visited.add(this.grid[initialY][newX - 1]);
            newX--;
            total++;
        }

        newX = initialX;
        while (newX < 7 && this.grid[initialY][newX + 1].state == 0
                && this.grid[initialY][newX + 1].color == cellType
                && !this.visited.contains(this.grid[initialY][newX + 1])
                ) {
            this.visited.add(this.grid[initialY][newX + 1]);
            newX++;
            total++;
        }

        newY = initialY;
        while (newY > 0 && this.grid[newY - 1][initialX].state == 0
                && this.grid[newY - 1][initialX].color == cellType
                && !this.visited.contains(this.grid[newY - 1][initialX])
                ) {
            this.visited.add(this.grid[newY - 1][initialX]);
            newY--;
            total++;
        }

        newY = initialY;
        while (newY < 9 && this.grid[newY + 1][initialX].state == 0
                && this.grid[newY + 1][initialX].color == cellType
                && !this.visited.contains(this.grid[newY + 1][initialX])
                ) {
            this.visited.add(this.grid[newY + 1][initialX]);
            newY++;
            total++;
        }

        if (this.visited.size() > 0) {
            // Each visited slot not yet in connected is searched by a recursive call. Origins are
            // pixel positions, as draw uses them for x and y, so subtracting margin or offsetY and
            // dividing by the cell size gives column and row; margin 20, cellWidth 50 and origin x
            // 120 give column 2.
            for (int i = this.visited.size() - 1; i >= 0; i--) {
                if (!this.connected.contains(this.visited.get(i))) {
                    this.connected.add(this.visited.get(i));
                    total += this.countMatches((((Slot) this.visited.get(i)).origin[1] - GameState.margin) / GameState.cellWidth,
                            (((Slot) this.visited.get(i)).origin[0] - GameState.offsetY) / GameState.cellHeight);
                }
            }
        }
        return total;
    }

    /**
     * Unlike swapCellPair, each moved slot gets an offset equal to the pixel distance back to
     * where it came from, so it is drawn at its old spot and updateAnimations slides it home.
     * Example: a slot moving from row 3 to row 5 gets offset[0] = -2 × cellHeight.
     */
    private void swapSingleCells(final int x, final int y, final int x2, final int y2) {
        Slot temp = this.grid[y][x];
        this.grid[y][x] = this.grid[y2][x2];
        this.grid[y][x].setOrigin(x, y);
        this.grid[y][x].offset[0] = (y2 - y) * GameState.cellHeight;
        this.grid[y][x].offset[1] = (x2 - x) * GameState.cellWidth;

        this.grid[y2][x2] = temp;
        this.grid[y2][x2].setOrigin(x2, y2);
        this.grid[y2][x2].offset[0] = (y - y2) * GameState.cellHeight;
        this.grid[y2][x2].offset[1] = (x - x2) * GameState.cellWidth;
    }

    /**
     * Resets every visited slot to state 0, so a probing countMatches leaves the board unchanged.
     */
    private void clearVisited() {
        for (int i = 0; i < this.visited.size(); i++) {
            ((Slot) this.visited.get(i)).state = 0;
        }
    }

    /**
     * Empties both lists but leaves slot states as they are.
     */
    private void clearMatches() {
        this.visited.clear();
        this.connected.clear();
    }

    public final void swapColumns(final int x, final int z) {
        // Swap pair
        for (int i = 0; i < 10; i++) {
            this.swapCellPair(x, i, z, i);
        }
    }

    public final void setPaint(final int x, final int y, final Paint paint) {
        this.grid[y][x].paint = paint;
    }

    public final void draw(final Canvas canvas) {
        // Only slots with state 0 are drawn: plain tiles with their brick bitmap at origin plus
        // offset, stars through their slotRect and barRect from the stars sheet. Debris particles
        // whose speed has reached zero are skipped.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 8; j++) {
                Slot slot = this.grid[i][j];
                if (slot.state == 0 && !slot.active) {
                    canvas.drawBitmap(GameBitmaps.brickBitmaps[slot.color], slot.origin[1] + slot.offset[1], slot.origin[0] + slot.offset[0], slot.paint);
                } else if (slot.state == 0 && slot.active) {
                    // Draw the golden star
                    canvas.drawBitmap(GameBitmaps.starsBitmap, slot.slotRect, slot.barRect, slot.paint);
                }
            }
        }

        // Render particles
        for (int i = 0; i < this.debrisList.size(); i++) {
            final ParticleEmitter emitter = (ParticleEmitter) this.debrisList.get(i);
            for (int j = 0; j < 5; j++) {
                if (emitter.speeds[j] > 0.0f) {
                    emitter.sprites[j].draw(canvas, null);
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            this.counters[i].draw(canvas);
        }
        for (int i = 0; i < 5; i++) {
            this.counterIcons[i].draw(canvas, null);
        }
    }

    public final boolean isSelectionValid() {
        // After the range test, the bottom slot of the column must be present; since dropTiles
        // packs tiles downward, a cleared bottom slot means the column has no tiles.
        boolean result = (this.selectedCell[0] <= 10 && this.selectedCell[0] >= 0 &&
                this.selectedCell[1] >= 0 && this.selectedCell[1] <= 8);
        if (result) {
            result = this.grid[9][this.selectedCell[1]].state == 0;
        }
        return result;
    }

    public final boolean selectAt(final MotionEvent event) {
        boolean result = false;
        // Only ACTION_UP inside the board rectangle moves the selection, and the old cell is
        // copied to previousCell first. With margin 20, cellWidth 50 and x 145 the column is 2.
        // Returns true only if the tapped slot is present.
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        int x = (int) event.getX(), y = (int) event.getY();
        if ((x > GameState.margin && y > GameState.offsetY &&
                x < GameState.boardWidth &&
                y < GameState.boardHeight
                )) {
            // Check validity
            if (event.getAction() == MotionEvent.ACTION_UP) {
                x = (int) event.getX();
                y = (int) event.getY();
                this.previousCell[1] = this.selectedCell[1];
                this.previousCell[0] = this.selectedCell[0];
                this.selectedCell[1] = (x - GameState.margin) / GameState.cellWidth;
                this.selectedCell[0] = (y - GameState.offsetY) / GameState.cellHeight;
                this.selected = this.grid[this.selectedCell[0]][this.selectedCell[1]];
                assert (this.selected != null);
            }

            if (this.grid[this.selectedCell[0]][this.selectedCell[1]].state == 0) {
                result = true;
            }
        }

        return result;
    }

    public final void dropTiles() {
        // Shift down
        for (int z = 0; z < 8; z++) {
            int blanks = 0;
            for (int y = 9; y >= 0; y--) {
                // Count cleared slots
                if (this.grid[y][z].state == 2) {
                    blanks++;
                } else if (blanks > 0) {
                    this.swapSingleCells(z, y, z, y + blanks);
                }
                if (blanks == 10) {
                    this.fullColumns.add(z);
                }
            }
        }

        // Shift left
        for (final Object fullColumn : this.fullColumns) {
            int elapsedMatchedColumns = this.fullColumns.indexOf(fullColumn);
            for (int i = 0; i < 10; i++) {
                for (int c = (Integer) fullColumn - elapsedMatchedColumns + 1; c < 8; c++) {
                    this.swapSingleCells(c, i, c - 1, i);
                }
            }
        }
        this.fullColumns.clear();
    }

    public final void newGame() {

        // Regenerate the board
        if (this.model.type == 0) {
            // Copy the preset layout into the level grid
            for (int i = 0; i < 80; i++) {
                this.model.grid[i % 10][i / 10] = GameState.levelLayouts[3][i % 10][i / 10];
            }
            // Randomly swap slots
            Random rand = new Random();
            for (int i = 0; i < 80; i++) {
                this.model.swapCells(i, rand.nextInt(80));
            }
        } else {
            this.model.shuffleBoard();
        }

        // Clear all counters
        for (int i = 0; i < 6; i++) {
            this.colorCounts[i] = 0;
            this.clearedCounts[i] = 0;
        }
        this.cascadeCount = 0;

        // Update all visible slots
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 8; j++) {
                this.grid[i][j].active = false;
                this.grid[i][j].color = this.model.grid[i][j];
                this.grid[i][j].state = 0;
                this.grid[i][j].offset[0] = 0;
                this.grid[i][j].offset[1] = 0;
                this.grid[i][j].setOrigin(j, i);
                // Color 5 slots become active stars; every slot, star or not, is counted in
                // colorCounts under its color.
                if (this.grid[i][j].color == 5) {
                    this.grid[i][j].active = true;
                    this.grid[i][j].setColor(5);
                    this.grid[i][j].updateBar();
                } else {
                    this.grid[i][j].active = false;
                }
                this.colorCounts[this.grid[i][j].color]++;
            }
        }

        for (int i = 0; i < 5; i++) {
            this.counters[i].setText(this.colorCounts[i] + "");
        }

        // All 80 slots start present.
        this.remaining = 80;
        this.streak = 0;
        this.combo = 0;
        this.cascadeCount = 0;
    }

    public final void blastSelection() {
        this.visited.clear();
        this.connected.clear();
        // countMatches returns the group size minus one, so combo becomes the group size, for
        // example 4 for a four-tile group; a lone tile leaves combo 0.
        this.combo = this.countMatches(this.selectedCell[1], this.selectedCell[0]);
        if (this.combo > 0) {
            this.combo++;
        }
        // A lone tile leaves only the start slot in visited, and it is restored to state 0 so
        // nothing is removed. For a larger group each slot is marked cleared, spawns debris at its
        // origin and is taken off colorCounts, with stars counted at index 5.
        if (this.visited.size() != 1) {
            // Remove the whole group and spawn debris for each slot
            for (final Object item : this.visited) {
                final Slot slot = (Slot) item;
                this.debrisList.add(new ParticleEmitter(slot.origin[1], slot.origin[0], slot.color));
                if (slot.active) {
                    this.colorCounts[5]--;
                    this.clearedCounts[5]++;
                } else {
                    this.colorCounts[slot.color]--;
                    this.clearedCounts[slot.color]++;
                    // Only the five colours have labels; a star's count has none.
                    this.counters[slot.color].setText("" + this.colorCounts[slot.color]);
                }
                this.remaining--;
                slot.state = 2;
                slot.active = false;
            }
            this.cascadeCount++;
            this.dropTiles();
        } else {
            ((Slot) this.visited.get(0)).state = 0;
        }
        // Streak grows on each group of six or more and resets on anything smaller; groups of 7, 8
        // and 3 give 1, 2 and then 0.
        if (this.combo > 5) {
            this.streak++;
        } else {
            this.streak = 0;
        }
        // Achievement events are sent for every level type except 1.
        if (this.model.type != 1) {
            AchievementManager.onBlocksEliminated(this.combo);
            AchievementManager.onEliminateTimes(this.streak);
        }
    }

    public final boolean updateAnimations() {
        boolean inMovement = false;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 8; j++) {
                Slot slot = this.grid[i][j];

                // Update speeds
                slot.pressed = false;
                // Offsets shrink toward zero by 12 pixels per frame vertically and 9 horizontally,
                // snapping to zero once within one step; offset[0] of -100 goes -88, -76, then on
                // to -16, -4 and 0. Only vertical movement sets pressed, so of the slots only
                // falling tiles keep inMovement true.
                if (Math.abs(slot.offset[0]) > 12) {
                    if (slot.offset[0] > 0) {
                        slot.offset[0] -= 12;
                    } else {
                        slot.offset[0] += 12;
                    }
                    slot.pressed = true;
                } else {
                    slot.offset[0] = 0;
                }
                if (Math.abs(slot.offset[1]) > 9) {
                    if (slot.offset[1] > 0) {
                        slot.offset[1] -= 9;
                    } else {
                        slot.offset[1] += 9;
                    }
                } else {
                    slot.offset[1] = 0;
                }

                // update active bar position
                if (slot.active) {
                    slot.updateBar();
                }

                if (this.grid[i][j].pressed) {
                    inMovement = true;
                }
            }
        }

        for (int i = 0; i < this.debrisList.size(); i++) {
            final ParticleEmitter emitter = (ParticleEmitter) this.debrisList.get(i);

            if (emitter.active) {
                // Apply gravity and move the debris of active emitters
                for (int j = 0; j < 5; j++) {
                    // Gravity adds 2 to the vertical velocity each frame, and a drag of 0.001 × v²
                    // works against its direction; a velocity of 20 becomes 20 + 2 − 0.4 = 21.6.
                    final float verticalDirection = emitter.velocities[j][0] > 0.0f ? 1.0f : -1.0f;
                    emitter.velocities[j][0] = emitter.velocities[j][0] + 2.0f - verticalDirection * 0.001f * emitter.velocities[j][0] * emitter.velocities[j][0];
                    final Sprite sprite = emitter.sprites[j];
                    final int dx = (int) emitter.velocities[j][1];
                    final int dy = (int) emitter.velocities[j][0];
                    sprite.x += dx;
                    sprite.y += dy;
                    sprite.bounds.left = sprite.x;
                    sprite.bounds.top = sprite.y;
                    sprite.bounds.right = sprite.x + sprite.width;
                    sprite.bounds.bottom = sprite.y + sprite.height;
                    // speeds works as a per-particle frame countdown; once all five reach zero the
                    // emitter goes inactive and is removed below in the same frame.
                    emitter.speeds[j] -= 1.0f;
                }
            }

            // Update emitter active state
            boolean stillActive = false;
            for (int j = 0; j < 5; j++) {
                if (emitter.speeds[j] > 0.0f) {
                    stillActive = true;
                    break;
                }
            }
            if (!stillActive) {
                emitter.active = false;
            }

            if (!((ParticleEmitter) this.debrisList.get(i)).active) {
                this.debrisList.remove(i);
                // Stepping back after a removal keeps the next emitter from being skipped.
                i--;
            }
        }
        // Remaining debris also counts as movement.
        if (this.debrisList.size() > 0) {
            inMovement = true;
        }
        return inMovement;
    }

    public final boolean hasNoMoves() {
        int starCount = 0;

        // Reset the match lists
        // Iterate over all the slots
        this.clearMatches();
        // Each present non-star slot is probed with countMatches and its states restored by
        // clearVisited; the first slot with a same-colored neighbor means a move exists.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 8; j++) {

                // Only uncleared slots that are not stars
                if (this.grid[i][j].state == 0 && !this.grid[i][j].active) {

                    // Count matches for this slot
                    final int count = this.countMatches(j, i);
                    this.clearVisited();

                    if (count > 0) {
                        return false;
                    } else {
                        this.clearMatches();
                    }
                }

                if (this.grid[i][j].active && this.grid[i][j].state == 0) {
                    starCount++;
                }
            }
        }

        // Board must not have any matches left at this point.
        // Check to see if there are any stars left
        if (starCount == this.remaining) {
            // No groups are left, so the board is stuck if every remaining slot is a star, for
            // example remaining 2 with 2 stars.
            return true;
        }
        // Otherwise it is stuck only when no stars remain; remaining 5 with 2 stars gives false.
        return starCount <= 0;
    }

    /**
     * Drops every per-slot paint set through setPaint, so all tiles draw with the default paint
     * again.
     */
    public final void clearPaints() {
        int i;
        int j;
        for (i = 0; i < 10; i++) {
            for (j = 0; j < 8; j++) {
                this.grid[i][j].paint = null;
            }
        }
    }
}
