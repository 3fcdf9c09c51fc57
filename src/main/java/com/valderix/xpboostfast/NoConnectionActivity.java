/*
 * Screen shown when the app has no internet: right after creation it checks connectivity, then
 * either opens MainActivity or reveals a retry button, two texts and a styled snackbar message.
 * Each tap on the button checks again, leaving for MainActivity on success or repeating the same
 * prompt on failure.
 */
package com.valderix.xpboostfast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.valderix.xpboostfast.connection.ConnectionDetector;
import com.valderix.xpboostfast.helper.SnackbarHelper;

public class NoConnectionActivity extends Activity {

    SnackbarHelper snackbarHelper = new SnackbarHelper();
    ConnectionDetector connectionDetector = new ConnectionDetector(this);

    ConstraintLayout noConnectionMainLayout;
    Button btnReconnect;
    TextView tvNoConn, tvExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);

        noConnectionMainLayout = findViewById(R.id.noConnectionMainLayout);
        btnReconnect = findViewById(R.id.btnReconnect);
        tvNoConn = findViewById(R.id.tvNoConn);
        tvExtra = findViewById(R.id.tvExtra);

        // The retry button stays hidden until the first check fails, so it cannot be tapped before
        // that result is known.
        btnReconnect.setVisibility(View.INVISIBLE);
        // A zero delay still queues the check on the main thread, so it runs after onCreate
        // returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(connectionDetector.isConnected()) {
                    // CLEAR_TOP removes activities above an existing MainActivity in the task, so
                    // this screen is not left on the back stack when that instance is reused.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else
                    reconnectOption();
            }
        }, 0);

    }

    /**
     * A failed retry calls this again, so the snackbar reappears and the click listener is
     * replaced by a new one.
     */
    private void reconnectOption() {
        btnReconnect.setVisibility(View.VISIBLE);
        tvNoConn.setVisibility(View.VISIBLE);
        tvExtra.setVisibility(View.VISIBLE);

        snackbarHelper.setSnackbar(noConnectionMainLayout, "XPBoostFast requires an active internet connection", Snackbar.LENGTH_SHORT, getApplicationContext());

        btnReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(connectionDetector.isConnected()) {
                    // The controls are hidden before leaving, so the screen is blank again when
                    // MainActivity starts.
                    btnReconnect.setVisibility(View.INVISIBLE);
                    tvNoConn.setVisibility(View.INVISIBLE);
                    tvExtra.setVisibility(View.INVISIBLE);

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else
                    reconnectOption();
            }
        });
    }
}
