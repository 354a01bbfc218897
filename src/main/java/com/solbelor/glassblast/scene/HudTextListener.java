/*
 * Shows each unlocked achievement's title in the HUD banner, creating the banner with that title
 * if initHud has not run yet.
 */
package com.solbelor.glassblast.scene;

import com.solbelor.glassblast.achievement.Achievement;
import com.solbelor.glassblast.achievement.AchievementListener;
import com.solbelor.glassblast.game2.Banner;

final class HudTextListener
  implements AchievementListener
{
  @Override
  public final void onAchievementUnlocked(Achievement achievement)
  {
    if (HudScene.hudText == null)
    {
      HudScene.hudText = new Banner(achievement.title);
      return;
    }
    HudScene.hudText.show(achievement.title);
  }
}
