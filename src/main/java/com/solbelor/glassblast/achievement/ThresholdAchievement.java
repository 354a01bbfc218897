/*
 * Completes once the last reported value reaches the target; with target 5, a value of 5 completes
 * it.
 */
package com.solbelor.glassblast.achievement;

public final class ThresholdAchievement extends Achievement
{
    public int currentValue = 0;
    public int targetValue = 0;

    @Override
    public final boolean isCompleted()
    {
        return this.currentValue >= this.targetValue;
    }
}
