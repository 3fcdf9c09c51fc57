/*
 * Launches NoConnectionActivity under Robolectric with the default network switched off or left
 * on. Offline, it shows the reconnect button, both texts and a snackbar styled with the arcade
 * font and night colour; a reconnect tap while still offline replaces the snackbar and starts
 * nothing. Once online, a tap starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and hides the
 * button. Launched online, it goes to MainActivity at once.
 */
package com.valderix.xpboostfast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionActivityTest {

    /**
     * The first test switches the default network off through this shadow; the second leaves
     * Robolectric's default, which is active.
     */
    private final ShadowConnectivityManager network =
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));

    @Test
    public void offlineOffersReconnectWithStyledSnackbarUntilOnline() {
        network.setDefaultNetworkActive(false);
        NoConnectionActivity activity = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.btnReconnect, R.id.tvNoConn, R.id.tvExtra}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The helper's snackbar is package-visible, so the test holds the one currently shown and
        // compares it after the tap.
        Snackbar snackbar = activity.snackbarHelper.snackbar;
        TextView message = snackbar.getView().findViewById(R.id.snackbar_text);
        assertEquals("XPBoostFast requires an active internet connection", message.getText().toString());
        // assertSame expects the message's typeface to be the very object ResourcesCompat returns
        // for this font.
        assertSame(ResourcesCompat.getFont(activity, R.font.font_arcade), message.getTypeface());
        assertEquals(activity.getColor(R.color.night), message.getCurrentTextColor());

        activity.findViewById(R.id.btnReconnect).performClick();
        // A new snackbar object shows the offline tap built a fresh message rather than leaving
        // the old one, and nothing was started.
        assertNotSame(snackbar, activity.snackbarHelper.snackbar);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        network.setDefaultNetworkActive(true);
        activity.findViewById(R.id.btnReconnect).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnReconnect).getVisibility());
    }

    @Test
    public void onlineGoesBackToTheGame() {
        NoConnectionActivity activity = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the network active, setup alone starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnReconnect).getVisibility());
    }
}
