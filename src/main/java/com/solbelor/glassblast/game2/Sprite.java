/*
 * Wraps a bitmap with a position, a center pivot and a bounds rectangle, and draws it plain,
 * scaled or spinning onto an Android Canvas. Each setter recomputes the fields that depend on what
 * it changes, so x, drawX, centerX and bounds stay consistent. draw and drawRotating stretch the
 * bitmap into bounds, while drawScaled places it at drawX, drawY.
 */
package com.solbelor.glassblast.game2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Sprite
{
    public int x; // top-left corner of sprite
    public int y;
    
    public int width; // size of image
    public int height;
    
    public int centerX; // pivot for scaling and rotation
    public int centerY;
    
    /**
     * Draw origin; the setters keep it equal to x and y, but moveToward updates only these and the
     * center.
     */
    public int drawX;
    public int drawY;
    public int drawWidth;
    public int drawHeight;
    
    public Rect bounds;
    
    private Bitmap bitmap;
    
    // Angle at which to rotate the image
    private float angle = 0;
    
    public Sprite(int x, int y, Bitmap bitmap)
    {
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
        // The bitmap must be non-null, since its size is read here.
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
        this.drawWidth = this.width;
        this.drawHeight = this.height;
        this.drawX = this.x;
        this.drawY = this.y;
        this.centerX = this.drawX + this.drawWidth / 2;
        this.centerY = this.drawY + this.drawHeight / 2;
        this.bounds = new Rect(this.x, this.y, this.x + this.width, this.y
        		+ this.height);    
        }
    
    /**
     * Only the width changes; bounds is rebuilt from drawX, drawY and drawHeight, and centerX
     * keeps its old value.
     */
    public final void setWidth(int width)
    {
        this.width = width;
        this.drawWidth = this.width;
        this.bounds.left = this.drawX;
        this.bounds.top = this.drawY;
        this.bounds.right = this.drawX + this.drawWidth;
        this.bounds.bottom = this.drawY + this.drawHeight;
    }
    
    final public void setPosition(int x, int y)
    {
        this.drawX = x;
        this.drawY = y;
        this.x = this.drawX;
        this.y = this.drawY;
        this.centerX = this.x + this.width / 2;
        this.centerY = this.y + this.height / 2;
        this.bounds.left = this.drawX;
        this.bounds.top = this.drawY;
        this.bounds.right = this.drawX + this.width;
        this.bounds.bottom = this.drawY + this.height;     
    }
    
    public final void drawScaled(Canvas canvas, float scale)
    {
        canvas.save();
        // Scaling about the center grows the image around its middle; save and restore keep the
        // transform from affecting later draws.
        canvas.scale(scale, scale, this.centerX, this.centerY);
        canvas.drawBitmap(this.bitmap, this.drawX, this.drawY, null);
        canvas.restore(); 
    }
    
    public final void drawRotating(Canvas canvas, float scale, float speed,
            Paint paint)
    {
        canvas.save();
        
        canvas.scale(scale, scale, this.centerX, this.centerY);
        // The angle grows by speed on every call, so the spin rate follows the call rate; once
        // past 360 it restarts at 0.
        this.angle += speed;
        
        if (this.angle > 360)
        {
            this.angle = 0;
        }
        
        canvas.rotate(this.angle, this.centerX, this.centerY);
        canvas.drawBitmap(this.bitmap, null, this.bounds, paint);
        canvas.restore();
    }
    public final void draw(Canvas canvas, Paint paint)
    {
        canvas.drawBitmap(this.bitmap, null, this.bounds, paint); 
    }
    // Center this sprite on the given coordinates
    final public void setCenter(int x, int y)
    {
        this.centerX = x;
        this.centerY = y;
        this.drawX = this.centerX - this.width / 2;
        this.drawY = this.centerY - this.height / 2;
        this.x = this.drawX;
        this.y = this.drawY;
        this.bounds.left = this.x;
        this.bounds.top = this.y;
        this.bounds.right = this.x + this.width;
        this.bounds.bottom = this.y + this.height;
    }
    
    // Move this sprite toward the given coordinates.
    // Returns true once the target has been reached.
    final public boolean moveToward(int targetX, int targetY)
    {
        boolean atTarget = false;
        int maxStep = 10;
        int distanceX = targetX - this.centerX;
        int distanceY = targetY - this.centerY;
        float distance = (float) Math.sqrt((distanceX * distanceX + distanceY
                * distanceY));
        // Each call advances up to 10 pixels along the line to the target. A target 30 right and
        // 40 down gives distance 50, scale 0.2 and a step of 6, 8.
        float scale = maxStep / distance;
        
        // Compound assignment truncates the float step to int, so 7.07 becomes 7. At zero distance
        // the step is NaN and truncates to 0, which the snap below overwrites.
        this.centerX += distanceX * scale;
        this.centerY += distanceY * scale;
        this.drawX = this.centerX - this.width / 2;
        this.drawY = this.centerY - this.height / 2;
        // Snaps to the exact target once both axis distances are under 10.
        if (Math.abs(distanceX) < maxStep && Math.abs(distanceY) < maxStep)
        {
            this.centerX = targetX;
            this.centerY = targetY;
            this.drawX = this.centerX - this.width / 2;
            this.drawY = this.centerY - this.height / 2;
            atTarget = true;
        }
        this.bounds.left = this.drawX;
        this.bounds.top = this.drawY;
        this.bounds.right = this.drawX + this.width;
        this.bounds.bottom = this.drawY + this.height;
        
        return atTarget;
    }
}
