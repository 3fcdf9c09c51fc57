// Stand-in for Google Mobile Ads (play-services-ads, not served here): only what MainActivity calls.
// The banner is a plain strip that the layout styles; it "loads" while the device has a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports to the listener set by then, on the main thread, as the real SDK does. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            ConnectivityManager connectivityManager = getContext().getSystemService(ConnectivityManager.class);
            if (connectivityManager.getActiveNetwork() != null) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError("No active network"));
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // A placeholder has no refresh to pause or resume.
    public void pause() {}

    public void resume() {}

    public void destroy() {
        adListener = null;
    }
}
