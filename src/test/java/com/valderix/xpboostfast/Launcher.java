package com.valderix.xpboostfast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, not a test: starts MainActivity as the system does (create, start, resume,
 * visible), lets the main looper run and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("High score: " + ((TextView) activity.findViewById(R.id.tvHighScore)).getText());
        System.out.println("Status: " + ((TextView) activity.findViewById(R.id.tvStatus)).getText());
        for (int id : new int[] {R.id.btnMain, R.id.btnRewardedAd, R.id.btnGoogleSignIn, R.id.btnGoogleSignOut,
                R.id.btnLeaderboard, R.id.btnAchievement, R.id.btnLegal}) {
            View view = activity.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                    + (view.isEnabled() && view.isClickable() && view.getAlpha() == 1f ? ", bright" : ", dimmed"));
        }
    }
}
