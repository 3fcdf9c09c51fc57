// Stand-in for Play Games (play-services-games, not served here): only what MainActivity calls.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {

    private final Context context;
    private final SharedPreferences scores;

    LeaderboardsClient(Context context, SharedPreferences scores) {
        this.context = context;
        this.scores = scores;
    }

    /** Keeps the player's best score on the leaderboard; higher is better. */
    public void submitScore(String leaderboardId, long score) {
        if (score > scores.getLong(leaderboardId, Long.MIN_VALUE)) {
            scores.edit().putLong(leaderboardId, score).apply();
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Games.screen(context, "com.google.android.gms.games.SHOW_LEADERBOARDS", scores);
    }
}
