/*
 * Base type for an achievement: display text, a stored completed flag, and a completion test.
 */
package com.solbelor.glassblast.achievement;

public abstract class Achievement
{
    public String title;
    public String description;
    public boolean completed = false;

    public abstract boolean isCompleted();
}
