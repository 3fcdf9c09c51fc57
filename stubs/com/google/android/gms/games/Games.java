// Stand-in for Play Games (play-services-games, not served here): only what MainActivity calls.
// Each player's scores and achievements are kept in the stand-in's own preferences on the device.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Games {

    /**
     * Both context and account are ignored here, so popup settings on the returned client reach
     * nothing.
     */
    public static GamesClient getGamesClient(Context context, GoogleSignInAccount googleSignInAccount) {
        return new GamesClient();
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount googleSignInAccount) {
        return new AchievementsClient(context, store(context, "achievements", googleSignInAccount));
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount googleSignInAccount) {
        return new LeaderboardsClient(context, store(context, "leaderboards", googleSignInAccount));
    }

    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount googleSignInAccount) {
        return new PlayersClient(googleSignInAccount);
    }

    private static SharedPreferences store(Context context, String kind, GoogleSignInAccount googleSignInAccount) {
        return context.getSharedPreferences("play_games_" + kind + "_" + googleSignInAccount.getDisplayName(), Context.MODE_PRIVATE);
    }

    /** The intent of the screen that shows what the store holds, or NETWORK_ERROR while offline. */
    static Task<Intent> screen(Context context, String action, SharedPreferences store) {
        if (context.getSystemService(ConnectivityManager.class).getActiveNetwork() == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR)));
        }
        Intent intent = new Intent(action);
        // Each stored entry becomes an extra, a long score or a boolean unlock, so tests read the
        // screen's contents off the intent; the real Play Games intent only opens its own screen.
        store.getAll().forEach((id, value) -> {
            if (value instanceof Long) {
                intent.putExtra(id, (long) value);
            } else {
                intent.putExtra(id, (boolean) value);
            }
        });
        return Tasks.forResult(intent);
    }
}
