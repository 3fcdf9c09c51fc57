/*
 * Runs the main screen of a tap-counting game: each tap on the main button, when online and signed
 * in, raises a counter that is shown, saved in private preferences, submitted to a Play Games
 * leaderboard and checked against eight achievement thresholds. A watched rewarded ad adds 250 to
 * the same counter and goes through the same steps. onConnected and onDisconnected switch sign-in
 * state by setting or clearing the Play Games clients and brightening or dimming the controls.
 * onResume starts a silent sign-in each time the screen returns. One result launcher serves
 * sign-in and the achievements and leaderboard screens.
 */
package com.valderix.xpboostfast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.splashscreen.SplashScreen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.valderix.xpboostfast.connection.ConnectionDetector;

import java.util.Objects;

/**
 * UI references, the click counter and the Play Games clients are fields so that the listeners
 * built in onCreate, the ad callbacks and the sign-in callbacks all read and change the same
 * state.
 */
public class MainActivity extends AppCompatActivity {

    // boolean
    boolean doubleBackToExitPressedOnce = false;

    // Layout Elements
    ConstraintLayout mainLayout;
    /**
     * The tap button; onConnected makes it clickable at full alpha and onDisconnected makes it
     * unclickable and dims it to 0.3.
     */
    Button btnMain;

    /**
     * Its visibility follows the rewarded ad load: onAdLoaded sets VISIBLE and onAdFailedToLoad
     * sets INVISIBLE.
     */
    Button btnRewardedAd;
    /**
     * Only one of the sign-in and sign-out buttons is visible at a time: onConnected shows
     * sign-out, and onDisconnected shows sign-in.
     */
    Button btnGoogleSignIn;
    Button btnGoogleSignOut;

    /**
     * These three image buttons are enabled together by onConnected and disabled together by
     * onDisconnected, the legal one included.
     */
    ImageButton btnLeaderboard;
    ImageButton btnAchievement;
    ImageButton btnLegal;
    /**
     * Bound to the gifImageView id; only its alpha changes with sign-in state.
     */
    ImageView imgViewBolt;

    /**
     * Shows the welcome line with the player name, or the sign-in prompt after a disconnect.
     */
    TextView tvStatus;
    /**
     * Starts from the saved HIGH_SCORE and is rewritten after every change to counter.
     */
    TextView tvHighScore;

    // Banner Ad
    private AdView adView;

    // Tags
    private final String TAG_REWARD = "TAG_REWARDED";
    /**
     * The two log tags separate banner callbacks from rewarded-ad callbacks; the banner tag also
     * labels the SDK initialization log.
     */
    private final String TAG_BANNER = "TAG_BANNER";

    // Click Count
    int counter;

    // Shared Preferences (This is used to save the values even after the player closes the app)
    SharedPreferences timesClicked;

    // Connection Detector
    ConnectionDetector connectionDetector;

    // Splash Screen
    SplashScreen splashScreen;

    /**************** AUTHORIZATION ********************/
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * These clients are set only in onConnected and cleared in onDisconnected, so showAchievements
     * and showLeaderboard treat null as signed out.
     */
    private LeaderboardsClient mLeaderboardsClient;
    private AchievementsClient mAchievementsClient;
    private PlayersClient mPlayersClient;

    /**
     * Assigned at the end of onCreate, because AndroidX requires registration before the activity
     * starts; every launch, whether for sign-in or a Play Games screen, returns to the same
     * callback.
     */
    private ActivityResultLauncher<Intent> signInAndGamingLauncher;

    // Rewarded Ad
    private RewardedAd rewardedAd;

    /**
     * Builds the screen in a fixed order: splash install, layout, restoring the saved count, ads,
     * the sign-in client, the click listeners and finally the result launcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Handle the splash screen transition.
        splashScreen = SplashScreen.installSplashScreen(this);


        // The splash screen is installed before super.onCreate, as the splash library requires.
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_main);

        // Here we initialize our Layout components
        mainLayout = findViewById(R.id.mainLayout);
        // Each id must exist in activity_main; if one is missing, its field is null and the
        // listener setup below throws.
        btnLeaderboard = findViewById(R.id.btnLeaderboard);
        btnAchievement = findViewById(R.id.btnAchievement);
        btnLegal = findViewById(R.id.btnLegal);
        btnRewardedAd = findViewById(R.id.btnRewardedAd);
        btnGoogleSignIn = findViewById(R.id.btnGoogleSignIn);
        btnGoogleSignOut = findViewById(R.id.btnGoogleSignOut);
        imgViewBolt = findViewById(R.id.gifImageView);
        btnMain = findViewById(R.id.btnMain);
        tvHighScore = findViewById(R.id.tvHighScore);
        tvStatus = findViewById(R.id.tvStatus);

        // (A) Shared Preferences
        // The data stored here does not get deleted up to the point the user un-install the app
        timesClicked = getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE);
        // Restores the count from earlier sessions; if the key is absent, as on a fresh install,
        // it returns 0.
        counter = timesClicked.getInt("HIGH_SCORE", 0);
        // String.valueOf is needed because setText with a plain int would be read as a string
        // resource id.
        tvHighScore.setText(String.valueOf(counter));

        // Connection Detector
        connectionDetector = new ConnectionDetector(this);

        /********** AD MOBS ********/
        // AdMobs -- Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                // Only logs the adapter status; the banner and rewarded loads below are started
                // without waiting for this callback.
                Log.d(TAG_BANNER, "onInitializationComplete:" + initializationStatus.toString());


            }
        });

        // AdMob Banner Ad
        initBannerAd();

        // Load Ad
        loadRewardedVideoAd();

        // Authorization
        // Create the client used to sign in to Google services.
        mGoogleSignInClient =
                GoogleSignIn.getClient(
                        this,
                        new GoogleSignInOptions.Builder(
                                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

        /************* ON CLICK LISTENERS *******************/
        btnGoogleSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sign-in is attempted only when the detector reports a connection; otherwise the
                // no-connection screen opens.
                if(connectionDetector.isConnected()) {
                    startSignInIntent();
                } else {
                    // CLEAR_TOP reuses an existing no-connection screen in the task and finishes
                    // any activities above it, instead of stacking another copy.
                    startActivity(new Intent(getApplicationContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });

        btnGoogleSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // signOut returns at once when no account is cached, so with nobody signed in this
                // tap does nothing.
                signOut();
            }
        });


        // Each tap takes one of three paths. Offline, it opens the no-connection screen. Online
        // without an account, it opens sign-in. Online with an account, it raises counter, checks
        // achievements, submits the score and reloads the rewarded ad if its button is hidden. In
        // every case the text and the saved HIGH_SCORE are rewritten afterwards.
        btnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 *****************************************
                 * (1) Check if user has Internet Connection
                 *****************************************
                 */
                if(connectionDetector.isConnected()) {
                    // With no account, this branch asks for sign-in and the click is not counted.
                    if(isSignedOut()) {
                        startSignInIntent();
                    } else {
                        /*
                         *****************************************
                         * (2) counter variable is the number of time the button is clicked
                         * checkAchievement() passes counter value to check if we should achievement to the users' account.
                         * For this app, we have 8 achievements
                         *****************************************
                         */
                        counter++;

                        /*
                         *****************************************
                         * (3) checkAchievement() passes counter value to check if we should achievement to the users' account.
                         *****************************************
                         */
                        checkAchievement();

                        /*
                         * (4) Here we get the value of the counter and save it to "leaderboard_king_of_clicks"
                         */
                        Games.getLeaderboardsClient(getApplicationContext(), Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(getApplicationContext())))
                                .submitScore(
                                        getString(R.string.leaderboard_king_of_clicks),
                                        counter);


                        /*
                         *****************************************
                         * (5) If for some reason the button is not displayed on screen, we load another ad
                         *****************************************
                         */
                        if(   btnRewardedAd.getVisibility() == View.INVISIBLE || btnRewardedAd.getVisibility() == View.GONE ) {
                            // onAdFailedToLoad hides the button, so a tap after a failed load
                            // retries it; while a loaded ad is waiting the button is visible and
                            // no new load starts.
                            loadRewardedVideoAd();
                        }



                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

                // Runs after all branches, so offline and signed-out taps also refresh the text
                // and save the unchanged count.
                tvHighScore.setText(String.valueOf(counter));

                // (6) Time clicked saves the high score counter even after the application is closed
                SharedPreferences.Editor editor = timesClicked.edit();
                editor.putInt("HIGH_SCORE", counter);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the tap is not held up by storage.
                editor.apply();

            }
        });



        btnRewardedAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 *****************************************
                 * (1) Check if user has Internet Connection
                 *****************************************
                 */
                if(connectionDetector.isConnected()) {
                    // When no ad is held, showRewardedAd falls back to a toast and a new load.
                    showRewardedAd();
                } else {
                    startActivity(new Intent(getApplicationContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });


        // These lambdas only forward. The leaderboard and achievements targets check their own
        // client and ask for sign-in when it is null.
        btnLeaderboard.setOnClickListener( (view) -> showLeaderboard());
        btnAchievement.setOnClickListener( (view) -> showAchievements());
        btnLegal.setOnClickListener( (view) -> legalPrivacyAds());

        /*
         * Here we register our Sign in Activity Result
         * if this is OK then we sign in to google
         */
        signInAndGamingLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                // Only RESULT_OK is handled, so a cancelled sign-in changes
                                // nothing.
                                if (result.getResultCode() == RESULT_OK) {
                                    // getSignedInAccountFromIntent returns a task already holding
                                    // either the account or the failure, so it is read immediately
                                    // below.
                                    Task<GoogleSignInAccount> task =
                                            GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                                    try {
                                        // Passing ApiException.class rethrows a sign-in failure as
                                        // that checked type, so the catch can read its message.
                                        GoogleSignInAccount account = task.getResult(ApiException.class);
                                        onConnected(account);
                                    } catch (ApiException apiException) {
                                        String message = apiException.getMessage();
                                        // Falls back to the app's own text when the exception has
                                        // no message, so the dialog does not open with "null".
                                        if (message == null || message.isEmpty()) {
                                            message = getString(R.string.sign_in_other_error);
                                        }

                                        // Clears any cached account; signOut does nothing when
                                        // none is stored.
                                        signOut();

                                        // Show Alert Dialog
                                        if (!isFinishing()) {

                                            // ALERT DIALOG CREATION
                                            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                            // Inflated with a null parent because the dialog
                                            // supplies its own window; the layout must contain
                                            // tvAlertMessage and btnOk, or the lookups below
                                            // return null.
                                            final View customLayout = getLayoutInflater().inflate(R.layout.alert_dialog, null);
                                            builder.setView(customLayout);
                                            TextView tvAlertMessage = customLayout.findViewById(R.id.tvAlertMessage);
                                            Button btnOk = customLayout.findViewById(R.id.btnOk);
                                            // The dialog is created before the OK listener is set,
                                            // so the listener can capture it and dismiss it.
                                            final AlertDialog dialog = builder.create();

                                            tvAlertMessage.setText(message + "\n" + "Please sign in into your Google Play account to play this game and earn huge XP bonuses");

                                            // SET ON CLICK LISTENER
                                            btnOk.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();

                                        }
                                    }
                                }
                            }
                        });


    } // END ON CREATE

    // LOAD REWARED VIDEO AD

    private void loadRewardedVideoAd() {

        // Takes the ad unit id from the live_reward_ad string resource; each call starts a fresh
        // load whose outcome replaces rewardedAd.
        String adUnitId = getResources().getString(R.string.live_reward_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, adUnitId, adRequest, new RewardedAdLoadCallback(){

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                super.onAdLoaded(ad);

                Log.d(TAG_REWARD, "onAdLoaded: ");
                // Kept for showRewardedAd; it is cleared after being dismissed or failing to show,
                // because a rewarded ad can be shown only once.
                rewardedAd = ad;

                /*
                 *****************************************
                 * (1) Show the Rewarded Ad button
                 *****************************************
                 */
                btnRewardedAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);


                Log.d(TAG_REWARD, "onAdFailedToLoad: " + loadAdError.getMessage() );
                // Null sends the next rewarded-button tap into showRewardedAd's toast-and-reload
                // branch.
                rewardedAd = null;
                /*
                 *****************************************
                 * (1) Hide the Rewarded Ad button
                 *****************************************
                 */
                btnRewardedAd.setVisibility(View.INVISIBLE);
            }
        });
    }

    /** Returns true when no Google account is signed in. */
    private boolean isSignedOut() {
        // Reads the cached account without a network call, so the main button and checkAchievement
        // can test sign-in cheaply on every tap.
        return ( GoogleSignIn.getLastSignedInAccount(this) == null );
    }



    /**************** AUTHORIZATION ********************/
    private void signInSilently() {

        // Because onResume calls this, it reruns on every return to the screen: success rebuilds
        // the clients through onConnected, and failure dims the controls through onDisconnected.
        // Passing the activity ties the listener to its lifecycle.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            onConnected(task.getResult());
                        } else {
                            onDisconnected();
                        }
                    }
                });
    }

    private void startSignInIntent() {

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result arrives in the launcher callback registered in onCreate, not here.
        signInAndGamingLauncher.launch(signInIntent);
    }


    private void signOut() {

        // With no account there is nothing to sign out.
        if (isSignedOut()) {
            return;
        }

        // onDisconnected runs when the task finishes, whether or not signing out succeeded.
        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                            onDisconnected();
                    }
                });
    }

    public void showAchievements() {

        // A null client means onConnected has not run since the last disconnect, so the user is
        // sent to sign-in instead.
        if (mAchievementsClient == null) {
            Toast.makeText(this, "Please sign in to access achievements", Toast.LENGTH_SHORT).show();
            startSignInIntent();
        } else {
            mAchievementsClient
                    .getAchievementsIntent()
                    .addOnSuccessListener(
                            new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    // Goes through the shared launcher, whose callback reads any
                                    // RESULT_OK return as a sign-in result.
                                    signInAndGamingLauncher.launch(intent);
                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // handleException includes the status code when the failure is
                                    // an ApiException, and 0 otherwise.
                                    handleException(e, getString(R.string.achievements_exception));
                                }
                            });
        }
    }

    public void showLeaderboard() {
        // Same signed-out test as showAchievements: a null client leads to a toast and the sign-in
        // screen.
        if (mLeaderboardsClient == null ) {
            Toast.makeText(this, "Please sign in to access leaderboard", Toast.LENGTH_SHORT).show();
            startSignInIntent();
        } else {
            mLeaderboardsClient
                    .getAllLeaderboardsIntent()
                    .addOnSuccessListener(
                            new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    signInAndGamingLauncher.launch(intent);
                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    handleException(e, getString(R.string.leaderboards_exception));
                                }
                            });
        }
    }

    public void legalPrivacyAds() {
        // Opened in whatever app handles ACTION_VIEW for web addresses; startActivity throws
        // ActivityNotFoundException if no app does.
        String url = "https://apps.example/xpboost2/xpboostfast_privacy_policy.html";

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }



    /**
     * Shows an alert dialog describing a failed Play Games request.
     *
     * @param e The exception that occurred.
     * @param details The message to print out as a description.
     */
    private void handleException(Exception e, String details) {
        // Stays 0 unless the exception is an ApiException, so a 0 in the message means no status
        // code was available.
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        // The status_exception_error format receives the detail text, the status and the
        // exception's string form, or "Unknown Error" when e is null.
        String message =
                e != null ? getString(R.string.status_exception_error, details, status, e) : getString(R.string.status_exception_error, details, status, "Unknown Error");

        // Skipped while the activity is finishing, because a closing activity can no longer host a
        // dialog.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setNeutralButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * With an account it anchors popups, shows sign-out, creates the three clients, restores every
     * control to full alpha and then fetches the player name. A null account runs onDisconnected
     * and signOut instead.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {

        if( googleSignInAccount != null ) {

            GamesClient gamesClient = Games.getGamesClient(this, googleSignInAccount);
            // Play Games popups, such as achievement unlocks, need a view to attach to; the
            // content root places them over this screen at the top center.
            gamesClient.setViewForPopups(findViewById(android.R.id.content));
            gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            btnGoogleSignOut.setVisibility(View.VISIBLE);
            btnGoogleSignIn.setVisibility(View.INVISIBLE);

            mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);

            mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);

            mPlayersClient = Games.getPlayersClient(this, googleSignInAccount);

            // The main button uses setClickable while the others use setEnabled; onDisconnected
            // reverses each control with the same call.
            btnMain.setClickable(true);
            btnMain.setAlpha(1f);
            btnRewardedAd.setEnabled(true);
            btnRewardedAd.setAlpha(1f);
            imgViewBolt.setAlpha(1f);
            btnAchievement.setEnabled(true);
            btnAchievement.setAlpha(1f);
            btnLeaderboard.setEnabled(true);
            btnLeaderboard.setAlpha(1f);
            btnLegal.setEnabled(true);
            btnLegal.setAlpha(1f);
            tvHighScore.setAlpha(1f);


            // The player name arrives asynchronously, so tvStatus is filled in only when this task
            // completes.
            mPlayersClient.getCurrentPlayer()
                    .addOnCompleteListener(new OnCompleteListener<Player>() {
                        @Override
                        public void onComplete(@NonNull Task<Player> task) {
                            String displayName;
                            if (task.isSuccessful()) {
                                displayName = task.getResult().getDisplayName();
                            } else {
                                // A failed player lookup is treated as a broken session: it signs
                                // out and opens sign-in again, and the text shows ??? meanwhile.
                                signOut();
                                startSignInIntent();
                                displayName = "???";
                            }
                            tvStatus.setText("Welcome: " + displayName );
                        }
                    });
        } else {
            // onDisconnected updates the UI at once; signOut is then a no-op if no account is
            // cached.
            onDisconnected();
            signOut();
        }
    }



    /**
     * Disables every control and dims it to 0.3 alpha, and nulls the three clients so
     * showAchievements and showLeaderboard ask for sign-in.
     */
    private void onDisconnected() {

        btnGoogleSignOut.setVisibility(View.INVISIBLE);
        btnGoogleSignIn.setVisibility(View.VISIBLE);


        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;

        btnAchievement.setEnabled(false);
        btnAchievement.setAlpha(0.3f);
        btnLeaderboard.setEnabled(false);
        btnLeaderboard.setAlpha(0.3f);
        btnLegal.setEnabled(false);
        btnLegal.setAlpha(0.3f);

        imgViewBolt.setAlpha(0.3f);
        // setClickable(false) is the counterpart of the setClickable(true) in onConnected.
        btnMain.setClickable(false);
        btnMain.setAlpha(0.3f);
        btnRewardedAd.setEnabled(false);
        btnRewardedAd.setAlpha(0.3f);
        tvHighScore.setAlpha(0.3f);

        tvStatus.setText("sign in with google to compete with the world and earn huge xp bonuses");
    }


    /*
     *****************************************
     * (1) We set values to trigger achivements at 50, 100, 200, 300, 400, 500, 600, & 1000
     * Note that the achivements names with prifix "achivement" that matches the values
     *****************************************
     */

    private void checkAchievement() {
        // (1)
        int[] AchievementsTrigger = { 50, 100, 200, 300, 400, 500, 600, 1000 };
        // Used to look up achievement ids by name at run time, so each threshold maps to a
        // resource without a switch statement.
        Resources res = getResources();

        /*
         *****************************************
         * (2) Get the current user logged-in to the app
         *****************************************
         */
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        // Without an account it unlocks nothing and sends the user to sign-in.
        if (googleSignInAccount != null ) {
            /*
             ************************************************
             * Note that here we loop through each achievement to check the total counter variable of clicks
             ************************************************
             */
            for(int i=0 ; i<AchievementsTrigger.length ; i++){

                int requiredClicks = AchievementsTrigger[i];

                // Every threshold at or below counter is unlocked again on each call. At counter
                // 250, for example, unlocks go out for 50, 100 and 200; unlocking an achievement
                // that is already unlocked has no further effect.
                if(counter >= requiredClicks) {
                    // Builds names such as achievement_50_clicks; getIdentifier returns 0 when no
                    // string resource has that name.
                    int achievementResId = res.getIdentifier(
                            "achievement_" + requiredClicks + "_clicks",
                            "string",
                            getPackageName()
                    );

                    // Skips a threshold with no matching resource rather than passing 0 to
                    // getString, which would throw.
                    if (achievementResId != 0) {
                        Games.getAchievementsClient(
                                this,
                                googleSignInAccount)
                                .unlock(getString(achievementResId));
                    }
                }
            }

        }else{
            // Reached from the rewarded-ad reward path when nobody is signed in; the main button
            // checks sign-in before calling here.
            this.startSignInIntent();
        }
    }


    /**************** BANNER ADS - START ********************/
    private void initBannerAd() {
        // Requires the layout's bottomAdBanner view; setting the listener right after loadAd still
        // catches this load's callbacks, because loading finishes asynchronously.
        adView = findViewById(R.id.bottomAdBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // ADD BANNER LISTENER
        adView.setAdListener(new AdListener() {
            // Each callback in this listener only calls the base class and logs under the banner
            // tag.
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
                Log.d(TAG_BANNER, "onAdClicked: ");
            }



            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
                Log.d(TAG_BANNER, "onAdClosed: ");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                Log.d(TAG_BANNER, "onAdFailedToLoad: " + adError.getMessage() );
            }


            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
                Log.d(TAG_BANNER, "onAdImpression: ");
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                Log.d(TAG_BANNER, "onAdLoaded: ");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
                Log.d(TAG_BANNER, "onAdOpened: ");
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
                Log.d(TAG_BANNER, "onAdSwipeGestureClicked: ");
            }
        });
    }
    /**************** BANNER ADS - END ********************/


    /**************** REWARDED ADS - START ********************/
    private void showRewardedAd() {
        // Null means no ad has loaded yet or the last one was used; the else branch shows a toast
        // and starts a load.
        if(rewardedAd != null) {
            // The callback is attached before show, so dismissal and failure to show are both
            // caught.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.d(TAG_REWARD, "onAdClicked: ");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.d(TAG_REWARD, "onAdDismissedFullScreenContent: ");
                    // Clears the used ad and starts the next load, whose onAdLoaded shows the
                    // button again.
                    rewardedAd = null;
                    loadRewardedVideoAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.d(TAG_REWARD, "onAdFailedToShowFullScreenContent: " + adError.getMessage() );
                    // Clears the ad without starting a new load; the next tap on the rewarded
                    // button takes the else branch, which does load one.
                    rewardedAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d(TAG_REWARD, "onAdImpression: ");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.d(TAG_REWARD, "onAdShowedFullScreenContent: ");
                }
            });
            // The reward listener runs only when the SDK reports that the reward was earned.
            rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.d(TAG_REWARD, "onUserEarnedReward: ");

                    /*
                     *****************************************
                     * (1) Display a toast/ rewarded message to the user who watched the video
                     *****************************************
                     */
                    Toast.makeText(getApplicationContext(), "Congratulations! You got the award!", Toast.LENGTH_LONG).show();

                    /*
                     *****************************************
                     * (2) This is the amount of bonus you add to the counter if they successfully completed a video
                     * This can be any number you want to give them for completing the video
                     * Here we gave 250 counts for them completing a video
                     *****************************************
                     */
                    counter += 250;

                    // Submit New Score To the Leaderboard; with no account yet, checkAchievement
                    // below opens sign-in and the bonus stays in the saved counter.
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
                    // With counter at 180, for example, the bonus makes it 430; that score is
                    // submitted here, and checkAchievement then unlocks 50, 100, 200, 300 and 400
                    // in one call.
                    if (account != null) {
                        Games.getLeaderboardsClient(getApplicationContext(), account)
                                .submitScore(
                                        getString(R.string.leaderboard_king_of_clicks),
                                        counter);
                    }

                    /*
                     *****************************************
                     * (3) Check if the user earned an achievement
                     *****************************************
                     */
                    checkAchievement();

                    /*
                     *****************************************
                     * (4) Update the high score counter
                     *****************************************
                     */
                    tvHighScore.setText(String.valueOf(counter));

                    // (6) Time clicked saves the high score counter even after the application is closed
                    SharedPreferences.Editor editor = timesClicked.edit();
                    // Saved the same way as a tap, so the bonus survives restarts even without
                    // sign-in.
                    editor.putInt("HIGH_SCORE", counter);
                    editor.apply();
                }
            });

        } else {
            Toast.makeText(this, "Ad was not loaded.", Toast.LENGTH_SHORT).show();
            // Starts a load so that a later tap can show an ad.
            loadRewardedVideoAd();
        }
    }
    /**************** REWARDED ADS - END ********************/



    @Override
    public void onBackPressed() {


        // A second back press within 2000 ms opens the home screen and ends the process with
        // System.exit.
        if(doubleBackToExitPressedOnce){
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            System.exit(0);
        }
        // The first press sets the flag, and the delayed task clears it after 2000 ms. The base
        // onBackPressed is not called, so back does not close the activity the usual way.
        doubleBackToExitPressedOnce=true;
        Toast.makeText(getApplicationContext(),"Please click BACK again to exit",Toast.LENGTH_SHORT).show();
        // new Handler() with no Looper argument uses the current thread's looper, here the main
        // thread, so the flag is reset on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    } // END BACK PRESSED

    @Override
    protected void onPause() {
        // Pause AdView
        if (adView != null) {
            // Pauses banner refresh while the screen is hidden; onResume resumes it.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resume AdView
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // Runs on every resume, so returning from the sign-in or Play Games screens rechecks
        // sign-in, and onConnected then rebuilds the clients.
        signInSilently();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources together with the activity.
            adView.destroy();
        }
        super.onDestroy();
    }
}
