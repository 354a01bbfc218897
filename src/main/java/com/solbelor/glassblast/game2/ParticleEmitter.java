/*
 * Builds one burst of five debris sprites at a start point. Each sprite is paired with a random
 * speed and a two-component velocity for other code to advance. variant picks the debrisBitmaps
 * row used for all five pieces.
 */
package com.solbelor.glassblast.game2;

import java.util.Random;

import com.solbelor.glassblast.bitmaps.GameBitmaps;

public final class ParticleEmitter
{
    public boolean active = true;
    
    public int startX;
    public int startY;
    
    public Sprite[] sprites = new Sprite[5];
    
    public float[] speeds;
    
    public float[][] velocities;
    
    public int variant;
    
    public Random random = new Random();
    
    public ParticleEmitter(final int startX, final int startY,
            final int variant)
    {
        this.variant = variant;
        this.startX = startX;
        this.startY = startY;
        
        if (this.variant == 5)
        {
            // variant 5 takes one piece of debris from every color
            for (int i = 0; i < 5; i++)
            {
                this.sprites[i] = new Sprite(this.startX, this.startY, GameBitmaps.debrisBitmaps[i][i]);
            }
        }
        else
        {
            for (int i = 0; i < 5; i++)
            {
                this.sprites[i] = new Sprite(this.startX, this.startY, GameBitmaps.debrisBitmaps[this.variant][i]);
            }
        }
        
        this.speeds = new float[5];
        this.velocities = new float[5][2];
        
        for (int i = 0; i < 5; i++)
        {
            // Speeds fall in [10, 30). Horizontal velocity falls in (-15, -10], always leftward;
            // vertical velocity falls in [-5, 5).
            this.speeds[i] = this.random.nextFloat() * 20 + 10;
            this.velocities[i][0] = -(this.random.nextFloat() * 5 + 10);
            this.velocities[i][1] = this.random.nextFloat() * 10 - 5;
        }
        // The generator is dropped once the values are drawn, so random is null after
        // construction.
        this.random = null;
    }
}
