/*
 * Keeps the game's achievement groups in a static map keyed by small integers, builds them once
 * from saved progress, routes game events to them, and writes unlocks back to preferences.
 * loadAchievements must run before any on* event method, because those look up their group in the
 * map and would otherwise get null and throw on the call. setListener only reaches the groups
 * already in the map, so it must also run after loadAchievements. Saving happens in two steps: a
 * group calls queueStat on unlock, and persistAchievements later writes every queued value and
 * empties the queue. All state is static, so it lasts as long as the class stays loaded.
 */
package com.solbelor.glassblast.achievement;

import android.content.Context;
import android.util.Log;

import com.solbelor.common.StringUtil;
import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class AchievementManager
{
    /**
     * Group number to AchievementGroup; loadAchievements fills keys 2 to 8, and the on* methods
     * read them.
     */
    private static HashMap groups;
    /**
     * Preference key to the newest unlocked index; a later unlock in the same group overwrites the
     * earlier entry before it is saved.
     */
    private static HashMap pendingStats;
    /**
     * These hold the saved last-unlocked index for each group, -1 meaning none, read once in
     * loadAchievements.
     */
    private static int challengeMode1Value;
    private static int challengeMode2Value;
    private static int challengeMode3Value;
    private static int masterValue;
    private static int noviceValue;
    private static int playerValue;
    private static int totalEliminateValue;
    /**
     * Raised by each group the first time it finds its chain finished.
     */
    public static int completedGroups;
    /**
     * Guards loadAchievements so the groups are built only once while the class stays loaded.
     */
    public static boolean initialized;

    static
    {
        AchievementManager.groups = new HashMap();
        AchievementManager.pendingStats = new HashMap();
        AchievementManager.noviceValue = -1;
        AchievementManager.masterValue = -1;
        AchievementManager.totalEliminateValue = -1;
        AchievementManager.playerValue = -1;
        AchievementManager.challengeMode1Value = -1;
        AchievementManager.challengeMode2Value = -1;
        AchievementManager.challengeMode3Value = -1;
        AchievementManager.completedGroups = 0;
        AchievementManager.initialized = false;
    }

    /**
     * Flattens every group into one new list. Group order follows HashMap key iteration, not the
     * order groups were put in, while each group keeps its own added order.
     */
    public static final ArrayList getAllAchievements()
    {
        final ArrayList<Achievement> list = new ArrayList<Achievement>();
        Iterator<Integer> iterator = AchievementManager.groups.keySet().iterator();
        while (iterator.hasNext())
        {
            int key = iterator.next();
            // addAll copies references, so the list shares the same Achievement objects and their
            // completed flags with the groups.
            list.addAll(((AchievementGroup) AchievementManager.groups.get(key)).getAchievements());
        }
        return list;
    }

    /**
     * Each event method passes its value to one fixed group key, which must match the key used in
     * loadAchievements; blocks eliminated go to group 4, the novice chain.
     */
    public static final void onBlocksEliminated(final int value)
    {
        ((AchievementGroup) AchievementManager.groups.get(4)).updateProgress(value);
    }

    public static final void onTotalEliminated(final int value)
    {
        ((AchievementGroup) AchievementManager.groups.get(2)).updateProgress(value);
    }

    public static final void onGameOver(final int value)
    {
        ((AchievementGroup) AchievementManager.groups.get(3)).updateProgress(value);
    }

    public static final void onChallengeMode1Progress(final int value)
    {
        ((AchievementGroup) AchievementManager.groups.get(6)).updateProgress(value);
    }

    public static final void onChallengeMode2Progress(final int value)
    {
        ((AchievementGroup) AchievementManager.groups.get(7)).updateProgress(value);
    }

    public static final void onChallengeMode3Progress(final int value)
    {
        ((AchievementGroup) AchievementManager.groups.get(8)).updateProgress(value);
    }

    public static final void onEliminateTimes(final int value)
    {
        ((AchievementGroup) AchievementManager.groups.get(5)).updateProgress(value);
    }

    /**
     * Nothing reaches storage here; the value waits in pendingStats until persistAchievements
     * runs.
     */
    public static final void queueStat(final String key, final int index)
    {
        AchievementManager.pendingStats.put(key, index);
    }

    public static final void loadAchievements(Context context)
    {
        // Later calls do nothing, so neither the saved values nor the strings from a new Context
        // are reread.
        if (!AchievementManager.initialized)
        {
            // A missing key defaults to -1, which AchievementGroup turns into start index 0 with
            // nothing marked completed.
            AchievementManager.noviceValue = Prefs.getInt(context, "preference_achievement_novice", -1);
            AchievementManager.masterValue = Prefs.getInt(context, "preference_achievement_master", -1);
            AchievementManager.totalEliminateValue = Prefs.getInt(context, "preference_achievement_total_eliminate", -1);
            AchievementManager.playerValue = Prefs.getInt(context, "preference_achievement_player", -1);
            AchievementManager.challengeMode1Value = Prefs.getInt(context, "preference_achievement_challenge_mode1", -1);
            AchievementManager.challengeMode2Value = Prefs.getInt(context, "preference_achievement_challenge_mode2", -1);
            AchievementManager.challengeMode3Value = Prefs.getInt(context, "preference_achievement_challenge_mode3", -1);
            // Each group's stat key is the same preference key its saved value was read from, so
            // what persistAchievements writes is read back here on the next load.
            AchievementGroup value = new AchievementGroup(AchievementManager.totalEliminateValue, "preference_achievement_total_eliminate");
            // Unlock order follows addition order; here the targets run 1, then 3, then 5.
            value.addAchievement(createTotalEliminateAchievement(1, R.string.achi_title_eliminate_total_1, context));
            value.addAchievement(createTotalEliminateAchievement(3, R.string.achi_title_eliminate_total_3, context));
            value.addAchievement(createTotalEliminateAchievement(5, R.string.achi_title_eliminate_total_5, context));
            AchievementManager.groups.put(2, value);
            value = new AchievementGroup(AchievementManager.playerValue, "preference_achievement_player");
            value.addAchievement(createOverGamesAchievement(10, R.string.achi_title_over_games_10, context));
            value.addAchievement(createOverGamesAchievement(15, R.string.achi_title_over_games_15, context));
            value.addAchievement(createOverGamesAchievement(25, R.string.achi_title_over_games_25, context));
            AchievementManager.groups.put(3, value);
            value = new AchievementGroup(AchievementManager.noviceValue, "preference_achievement_novice");
            value.addAchievement(createBlockAchievement(5, R.string.achi_title_eliminate_blocks_5, context));
            value.addAchievement(createBlockAchievement(8, R.string.achi_title_eliminate_blocks_8, context));
            value.addAchievement(createBlockAchievement(12, R.string.achi_title_eliminate_blocks_12, context));
            AchievementManager.groups.put(4, value);
            value = new AchievementGroup(AchievementManager.masterValue, "preference_achievement_master");
            value.addAchievement(createEliminateTimesAchievement(3, R.string.achi_title_eliminate_times_3, context));
            value.addAchievement(createEliminateTimesAchievement(6, R.string.achi_title_eliminate_times_6, context));
            AchievementManager.groups.put(5, value);
            value = new AchievementGroup(AchievementManager.challengeMode1Value, "preference_achievement_challenge_mode1");
            value.addAchievement(createChallengeMode1Achievement(9, R.string.achi_chall_mod1_9, context));
            value.addAchievement(createChallengeMode1Achievement(13, R.string.achi_chall_mod1_13, context));
            value.addAchievement(createChallengeMode1Achievement(15, R.string.achi_chall_mod1_15, context));
            AchievementManager.groups.put(6, value);
            value = new AchievementGroup(AchievementManager.challengeMode2Value, "preference_achievement_challenge_mode2");
            value.addAchievement(createChallengeMode2Achievement(1, R.string.achi_chall_mod2_1, context));
            value.addAchievement(createChallengeMode2Achievement(2, R.string.achi_chall_mod2_2, context));
            value.addAchievement(createChallengeMode2Achievement(3, R.string.achi_chall_mod2_3, context));
            value.addAchievement(createChallengeMode2Achievement(4, R.string.achi_chall_mod2_4, context));
            AchievementManager.groups.put(7, value);
            value = new AchievementGroup(AchievementManager.challengeMode3Value, "preference_achievement_challenge_mode3");
            // Targets here are added in descending order. Completion is currentValue >= target and
            // only the current entry is tested, so once 30 is met any later value of at least 25
            // unlocks the next entry.
            value.addAchievement(createChallengeMode3Achievement(30, R.string.achi_chall_mod3_30, context));
            value.addAchievement(createChallengeMode3Achievement(25, R.string.achi_chall_mod3_25, context));
            value.addAchievement(createChallengeMode3Achievement(20, R.string.achi_chall_mod3_20, context));
            value.addAchievement(createChallengeMode3Achievement(15, R.string.achi_chall_mod3_15, context));
            AchievementManager.groups.put(8, value);
            // Set only after all seven groups are in the map.
            AchievementManager.initialized = true;
        }
    }

    public static final void persistAchievements(final Context context)
    {
        // Writes each queued key with Prefs.putInt and then empties the queue, so each queued
        // value is written once.
        if (AchievementManager.pendingStats.size() > 0)
        {
            final Iterator<String> iterator = AchievementManager.pendingStats.keySet().iterator();
            while (iterator.hasNext())
            {
                final String key = iterator.next();
                // Logs each write at error level under the tag "crk".
                Log.e("crk", "persistachievement set " + key + " " + AchievementManager.pendingStats.get(key));
                Prefs.putInt(context, key, ((Integer) AchievementManager.pendingStats.get(key)).intValue());
            }
            // Clearing after the loop, not inside it, keeps the key iterator valid.
            AchievementManager.pendingStats.clear();
        }
    }

    /**
     * Gives every group in the map the same listener; a group added after this call would not get
     * it.
     */
    public static final void setListener(AchievementListener listener)
    {
        Iterator<Integer> iterator = AchievementManager.groups.keySet().iterator();
        while (iterator.hasNext())
        {
            int key = iterator.next();
            ((AchievementGroup) AchievementManager.groups.get(key)).setListener(listener);
        }
    }

    /**
     * These wrappers differ only in the description string resource paired with the target and
     * title.
     */
    private static final Achievement createBlockAchievement(final int target, final int titleId, final Context context)
    {
        return createCountAchievement(target, titleId, R.string.achi_title_eliminate_blocks_desc, context);
    }

    private static final Achievement createChallengeMode1Achievement(final int target, final int titleId, final Context context)
    {
        return createCountAchievement(target, titleId, R.string.achi_chall_mod1_descrip, context);
    }

    private static final Achievement createChallengeMode2Achievement(final int target, final int titleId, final Context context)
    {
        return createCountAchievement(target, titleId, R.string.achi_chall_mod2_descrip, context);
    }

    private static final Achievement createChallengeMode3Achievement(final int target, final int titleId, final Context context)
    {
        return createCountAchievement(target, titleId, R.string.achi_chall_mod3_descrip, context);
    }

    /**
     * Fills the target into the description format string through StringUtil.format, for example 8
     * into the blocks description. currentValue stays at its default 0, so the achievement is
     * incomplete until a group passes a value.
     */
    private static final ThresholdAchievement createCountAchievement(final int targetValue, final int titleId, final int descriptionId, final Context context)
    {
        final ThresholdAchievement thresholdAchievement = new ThresholdAchievement();
        thresholdAchievement.targetValue = targetValue;
        thresholdAchievement.title = context.getString(titleId);
        thresholdAchievement.description = StringUtil.format(context.getString(descriptionId), Integer.valueOf(thresholdAchievement.targetValue));
        return thresholdAchievement;
    }

    private static final Achievement createEliminateTimesAchievement(final int target, final int titleId, final Context context)
    {
        return createCountAchievement(target, titleId, R.string.achi_title_eliminate_times_desc, context);
    }

    private static final Achievement createOverGamesAchievement(final int target, final int titleId, final Context context)
    {
        return createCountAchievement(target, titleId, R.string.achi_title_over_games_desc, context);
    }

    private static final Achievement createTotalEliminateAchievement(final int target, final int titleId, final Context context)
    {
        return createCountAchievement(target, titleId, R.string.achi_title_eliminate_total_desc, context);
    }
}
