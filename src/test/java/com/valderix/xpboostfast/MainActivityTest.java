/*
 * Runs MainActivity under Robolectric and checks it from the screen: the score, status text,
 * button visibility and alpha, toasts, dialogs and the intents it starts. Google sign-in, Play
 * Games and the ads are stubs that post their callbacks to the main looper, so every launch or
 * click is followed by idle() before anything is asserted. Sign-in goes through Android's account
 * chooser, whose result each test feeds back by hand. The network shadow decides whether ads load
 * and whether Play Games screens open.
 */
package com.valderix.xpboostfast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The account name put into the chooser's result; MainActivity then shows it as "Welcome: "
     * plus this name.
     */
    private static final String PLAYER = "player@example.com";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file and HIGH_SCORE key the activity reads and writes, so a test can
     * seed a score before launch and check what was saved after a click.
     */
    private final SharedPreferences gameData = app.getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE);
    /**
     * The offline tests switch the default network off through this shadow; Robolectric leaves it
     * active otherwise.
     */
    private final ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));

    @Test
    public void launchShowsSavedScoreAdsAndDimmedControls() {
        // commit() writes synchronously, so the score is stored before the activity reads it
        // during setup.
        gameData.edit().putInt("HIGH_SCORE", 42).commit();
        MainActivity activity = start();
        assertEquals("42", text(activity, R.id.tvHighScore));
        // The banner's load result is posted to the main looper, so this log only exists because
        // start() idles after setup.
        assertTrue(ShadowLog.getLogsForTag("TAG_BANNER").stream().anyMatch(log -> log.msg.startsWith("onAdLoaded")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRewardedAd).getVisibility());
        // Before sign-in the game controls are dimmed to alpha 0.3 and disabled.
        assertEquals(0.3f, activity.findViewById(R.id.btnMain).getAlpha(), 0);
        assertFalse(activity.findViewById(R.id.btnLeaderboard).isEnabled());
        assertEquals("sign in with google to compete with the world and earn huge xp bonuses", text(activity, R.id.tvStatus));
    }

    @Test
    public void signInResultConnects() {
        MainActivity activity = signedInWith(0);
        assertEquals("Welcome: " + PLAYER, text(activity, R.id.tvStatus));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGoogleSignOut).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnGoogleSignIn).getVisibility());
        assertEquals(1f, activity.findViewById(R.id.btnMain).getAlpha(), 0);
        assertTrue(activity.findViewById(R.id.btnAchievement).isEnabled());
    }

    @Test
    public void signInResultWithoutAccountShowsErrorDialog() {
        MainActivity activity = start();
        Intent signInScreen = startedBy(activity, R.id.btnGoogleSignIn);
        // The result carries no account name, so the sign-in stub fails with "No account was
        // chosen" and the activity shows its own alert instead of connecting.
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, new Intent());
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // (?s) lets .* match across line breaks, so the text may hold more lines around the two
        // checked ones.
        assertTrue(((TextView) dialog.findViewById(R.id.tvAlertMessage)).getText().toString()
                .matches("(?s).*No account was chosen\nPlease sign in into your Google Play account.*"));
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void returningPlayerIsSignedInSilently() {
        // The first session leaves the account in the sign-in stub's preferences, so the second
        // launch signs in silently and never starts the chooser, which leaves no started activity.
        signedInWith(0);
        MainActivity restarted = start();
        assertEquals("Welcome: " + PLAYER, text(restarted, R.id.tvStatus));
        assertEquals(null, shadowOf(restarted).getNextStartedActivity());
    }

    @Test
    public void signOutDimsTheScreen() {
        MainActivity activity = signedInWith(0);
        click(activity, R.id.btnGoogleSignOut);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGoogleSignIn).getVisibility());
        assertEquals(0.3f, activity.findViewById(R.id.btnMain).getAlpha(), 0);
        assertFalse(activity.findViewById(R.id.btnAchievement).isEnabled());
        assertTrue(text(activity, R.id.tvStatus).startsWith("sign in with google"));
    }

    @Test
    public void clickCountsShowsAndSaves() {
        // 49 saved plus one click gives 50, both on screen and in GAME_DATA.
        MainActivity activity = signedInWith(49);
        click(activity, R.id.btnMain);
        assertEquals("50", text(activity, R.id.tvHighScore));
        assertEquals(50, gameData.getInt("HIGH_SCORE", 0));
    }

    @Test
    public void notSignedInAsksForSignInAndCountsNothing() {
        MainActivity activity = start();
        // Each dimmed control opens the account chooser, and the score stays at 0, so clicks are
        // not counted before sign-in.
        assertTrue(isSignInScreen(startedBy(activity, R.id.btnMain)));
        assertEquals("0", text(activity, R.id.tvHighScore));
        assertTrue(isSignInScreen(startedBy(activity, R.id.btnLeaderboard)));
        assertEquals("Please sign in to access leaderboard", ShadowToast.getTextOfLatestToast());
        assertTrue(isSignInScreen(startedBy(activity, R.id.btnAchievement)));
        assertEquals("Please sign in to access achievements", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineOpensNoConnectionScreenAndCountsNothing() {
        MainActivity activity = start();
        // The network goes off only after launch, so the ads loaded at startup still succeed; only
        // the clicks meet the offline check.
        network.setDefaultNetworkActive(false);
        for (int button : new int[] {R.id.btnGoogleSignIn, R.id.btnMain, R.id.btnRewardedAd}) {
            assertEquals(NoConnectionActivity.class.getName(), startedBy(activity, button).getComponent().getClassName());
        }
        assertEquals("0", text(activity, R.id.tvHighScore));
    }

    @Test
    public void rewardedAdAddsBonusAndLoadsTheNext() {
        MainActivity activity = signedInWith(0);
        // The ad stub shows, rewards and dismisses in one posted runnable, so a single idle
        // applies the 250 bonus.
        click(activity, R.id.btnRewardedAd);
        assertEquals("250", text(activity, R.id.tvHighScore));
        assertEquals(250, gameData.getInt("HIGH_SCORE", 0));
        // The leaderboard intent carries the submitted score, so 250 here shows the bonus was also
        // submitted, and 250 is past the 200-click achievement.
        assertEquals(250, startedBy(activity, R.id.btnLeaderboard).getLongExtra("leaderboard_king_of_clicks", 0));
        assertTrue(startedBy(activity, R.id.btnAchievement).getBooleanExtra("achievement_200_clicks", false));
        // A second reward only works if another ad was loaded after the first was dismissed: 250 +
        // 250 = 500.
        click(activity, R.id.btnRewardedAd);
        assertEquals("500", text(activity, R.id.tvHighScore));
    }

    @Test
    public void rewardedAdBeforeSignInKeepsBonusAndAsksForSignIn() {
        MainActivity activity = start();
        // The bonus is applied and saved before the chooser opens, even without sign-in.
        assertTrue(isSignInScreen(startedBy(activity, R.id.btnRewardedAd)));
        assertEquals("250", text(activity, R.id.tvHighScore));
        assertEquals(250, gameData.getInt("HIGH_SCORE", 0));
    }

    @Test
    public void rewardedAdNotLoadedSaysSoAndLoadsOne() {
        // Offline at launch, the rewarded ad fails to load and its button is hidden.
        network.setDefaultNetworkActive(false);
        MainActivity activity = start();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnRewardedAd).getVisibility());
        network.setDefaultNetworkActive(true);
        // performClick() runs on an invisible view too; the click reports the missing ad, starts a
        // new load that shows the button again and adds nothing.
        click(activity, R.id.btnRewardedAd);
        assertEquals("Ad was not loaded.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRewardedAd).getVisibility());
        assertEquals("0", text(activity, R.id.tvHighScore));
    }

    @Test
    public void leaderboardScreenHoldsTheSubmittedScore() {
        MainActivity activity = signedInWith(7);
        // 7 + 1 = 8 is the score sent to the leaderboard.
        click(activity, R.id.btnMain);
        assertEquals(8, startedBy(activity, R.id.btnLeaderboard).getLongExtra(activity.getString(R.string.leaderboard_king_of_clicks), 0));
    }

    @Test
    public void achievementsScreenHoldsThoseReachedAtTheirThresholds() {
        MainActivity activity = signedInWith(998);
        // 998 + 1 = 999 reaches every threshold up to 600 but not 1000.
        click(activity, R.id.btnMain);
        Intent achievements = startedBy(activity, R.id.btnAchievement);
        for (int clicks : new int[] {50, 100, 200, 300, 400, 500, 600}) {
            assertTrue(achievements.getBooleanExtra("achievement_" + clicks + "_clicks", false));
        }
        // Only unlocked achievements are stored, so the 1000 key is absent rather than false.
        assertFalse(achievements.hasExtra(activity.getString(R.string.achievement_1000_clicks)));
        // The next click gives 1000 and unlocks it.
        click(activity, R.id.btnMain);
        assertTrue(startedBy(activity, R.id.btnAchievement).hasExtra(activity.getString(R.string.achievement_1000_clicks)));
    }

    @Test
    public void failedGamesRequestShowsStatusDialog() {
        MainActivity activity = signedInWith(0);
        // Offline, the Play Games stub fails both screen requests with NETWORK_ERROR, whose status
        // code is 7, and the activity shows the matching resource text followed by the status.
        network.setDefaultNetworkActive(false);
        click(activity, R.id.btnLeaderboard);
        assertTrue(statusDialog().startsWith(activity.getString(R.string.leaderboards_exception) + " (status 7"));
        click(activity, R.id.btnAchievement);
        assertTrue(statusDialog().startsWith(activity.getString(R.string.achievements_exception) + " (status 7"));
    }

    @Test
    public void privacyPolicyOpensInBrowser() {
        MainActivity activity = start();
        Intent policy = startedBy(activity, R.id.btnLegal);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://apps.example/xpboost2/xpboostfast_privacy_policy.html", policy.getDataString());
    }

    @Test
    public void backOnceAsksForASecondPressWithinTwoSeconds() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // The flag is package-visible, so the test reads it directly.
        assertTrue(activity.doubleBackToExitPressedOnce);
        // Advancing the main looper's clock by two seconds runs the posted reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(activity.doubleBackToExitPressedOnce);
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private MainActivity signedInWith(int highScore) {
        // Seeds the saved score, launches, checks that sign-in opens the chooser, then returns a
        // chosen account, so every caller starts connected with that score.
        gameData.edit().putInt("HIGH_SCORE", highScore).commit();
        MainActivity activity = start();
        Intent signInScreen = startedBy(activity, R.id.btnGoogleSignIn);
        assertTrue(isSignInScreen(signInScreen));
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, PLAYER));
        idle();
        return activity;
    }

    private static Intent startedBy(Activity activity, int button) {
        click(activity, button);
        // Pops the next started intent, or null if the click started nothing; each call consumes
        // what it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The activity's handlers post work to the main looper, so a click's effects are only
        // visible after idling.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean isSignInScreen(Intent intent) {
        // The sign-in stub's screen is AccountManager's account chooser, which this activity class
        // implements.
        return intent.getComponent().getClassName().equals("android.accounts.ChooseTypeAndAccountActivity");
    }

    private static String statusDialog() {
        // Message of the most recent AlertDialog, used for the Play Games failure texts.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
