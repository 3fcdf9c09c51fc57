// Stand-in for Play Games (play-services-games, not served here): only what MainActivity calls.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {

    private final Context context;
    private final SharedPreferences unlocked;

    AchievementsClient(Context context, SharedPreferences unlocked) {
        this.context = context;
        this.unlocked = unlocked;
    }

    /**
     * Stores the unlock locally; the real client sends it to Play Games services.
     */
    public void unlock(String achievementId) {
        unlocked.edit().putBoolean(achievementId, true).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        return Games.screen(context, "com.google.android.gms.games.SHOW_ACHIEVEMENTS", unlocked);
    }
}
