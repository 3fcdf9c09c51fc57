// Stand-in for Play Games (play-services-games, not served here): only what MainActivity calls.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {

    private final GoogleSignInAccount googleSignInAccount;

    PlayersClient(GoogleSignInAccount googleSignInAccount) {
        this.googleSignInAccount = googleSignInAccount;
    }

    /** The player is named after the signed-in account. */
    public Task<Player> getCurrentPlayer() {
        return Tasks.forResult(new Player(googleSignInAccount.getDisplayName()));
    }
}
