package com.solbelor.glassblast.game2;

import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.GameBitmaps;

/**
 * A stars-strip cell: barRect is the on-screen destination, slotRect the source area inside the
 * strip for the current color.
 */
public final class Slot
{
    public Paint paint;
    
    public boolean active = false;
    
    /**
     * Index 0 holds the y origin and index 1 the x origin, so rect left/right use index 1 and
     * top/bottom use index 0.
     */
    public int[] origin = { GameState.offsetY, GameState.margin };
    
    public float cellSize;
    
    public Rect barRect;
    
    public Rect slotRect;
    
    public int height;
    
    public int state = 0;
    
    public int color = 0;
    
    public int[] offset = new int[2];
    
    public boolean pressed = false;
    
    public Slot()
    {
        active = false;
        cellSize = 62 * GameState.scaleX;
        height = GameBitmaps.starsBitmap.getHeight();
        barRect = new Rect(origin[1] + offset[1], origin[0] + offset[0],
                (int) (origin[1] + offset[1] + cellSize),
                origin[0] + offset[0] + height);

        // Source area of the current color inside the stars strip
        slotRect = new Rect((int) (color * cellSize), 0,
                (int) ((color + 1) * cellSize), height);

    }
    
    public final void updateBar()
    {
        int leftSpacing = (int) (2 * GameState.scaleX);
        // The bar is drawn shifted left by 2 scaled pixels; slotRect in setColor is shifted right
        // by the same amount.
        barRect.left = origin[1] + offset[1] - leftSpacing;
        barRect.top = origin[0] + offset[0];
        barRect.right = (int) (origin[1] + offset[1] + cellSize - leftSpacing);
        barRect.bottom = origin[0] + offset[0] + height;
    }
    
    public final void setColor(int color)
    {
        int leftSpacing = (int) (2 * GameState.scaleX);
        this.color = color;
        // Color 2 with cellSize 62 and scaleX 1 gives a source span of 126..188.
        slotRect.left = (int) (this.color * cellSize + leftSpacing);
        slotRect.top = 0;
        slotRect.right = (int) ((this.color + 1) * cellSize + leftSpacing);
        slotRect.bottom = height;
    }
    
    /**
     * targetX picks the column and targetY the row; with a margin of 10 and cellWidth 40, targetX
     * 3 puts the left edge at 130.
     */
    public final void setOrigin(int targetX, int targetY)
    {
        origin[0] = GameState.offsetY + GameState.cellHeight * targetY;
        origin[1] = GameState.margin + GameState.cellWidth * targetX;
        // Inactive slots keep their old barRect until updateBar is called.
        if (active)
            updateBar();
    }
}
