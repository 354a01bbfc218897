/*
 * Callback that AchievementGroup fires when an achievement in its chain unlocks.
 */
package com.solbelor.glassblast.achievement;

public interface AchievementListener
{
    void onAchievementUnlocked(Achievement achievement);
}
