/*
 * Runs a chain of achievements that unlock strictly in the order they were added. The constructor
 * restores how far the chain got, and addAchievement marks entries before that point completed.
 * updateProgress tests only the entry at currentIndex and advances one step per unlock. Each
 * unlock queues the new index with AchievementManager for saving and notifies the listener.
 */
package com.solbelor.glassblast.achievement;

import java.util.ArrayList;

public final class AchievementGroup
{
    private ArrayList achievements = new ArrayList();
    private String statKey = "";
    public boolean finished = false;
    private AchievementListener listener = null;
    /**
     * Index of the next achievement to test, which is also the count of unlocked ones.
     */
    private int currentIndex = 0;

    // value is the stored index of the last unlocked achievement, or -1 when none is unlocked
    public AchievementGroup(final int value, final String statKey)
    {
        // A stored 1 gives currentIndex 2, so the next test is on the third achievement.
        this.currentIndex = value + 1;
        this.statKey = statKey;
    }

    public final ArrayList getAchievements()
    {
        return this.achievements;
    }

    public final void addAchievement(final Achievement achievement)
    {
        this.achievements.add(achievement);
        // Size after the add is the 1-based position, so with currentIndex 2 the first two added
        // are marked completed and the third is not.
        if (this.achievements.size() <= this.currentIndex)
        {
            achievement.completed = true;
        }
    }

    public final void setListener(final AchievementListener listener)
    {
        this.listener = listener;
    }

    public final void updateProgress(final int value)
    {
        // finished is set only on the first call after the last unlock, so each group adds to
        // completedGroups once.
        if (this.currentIndex == this.achievements.size() && !this.finished)
        {
            this.finished = true;
            AchievementManager.completedGroups++;
            return;
        }
        if (!this.finished)
        {
            // Only one achievement is tested per call: with targets 1, 3, 5 at index 0, a value of
            // 5 unlocks just the first, and the second waits for a later call.
            final Achievement achievement = (Achievement) this.achievements.get(this.currentIndex);
            if (achievement instanceof ThresholdAchievement)
            {
                ((ThresholdAchievement) achievement).currentValue = value;
            }
            achievement.completed = achievement.isCompleted();
            if (achievement.completed)
            {
                // The queued value is the index just unlocked, the same form the constructor takes
                // back on the next load.
                AchievementManager.queueStat(this.statKey, this.currentIndex);
                if (this.listener != null)
                {
                    this.listener.onAchievementUnlocked(achievement);
                }
                this.currentIndex++;
            }
        }
    }
}
