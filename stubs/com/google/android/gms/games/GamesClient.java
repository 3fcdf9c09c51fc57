// Stand-in for Play Games (play-services-games, not served here): only what MainActivity calls.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {

    private View viewForPopups;
    private int gravityForPopups;

    public void setViewForPopups(View viewForPopups) {
        this.viewForPopups = viewForPopups;
    }

    public void setGravityForPopups(int gravityForPopups) {
        this.gravityForPopups = gravityForPopups;
    }
}
