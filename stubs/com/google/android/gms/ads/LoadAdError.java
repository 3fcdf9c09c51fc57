// Stand-in for Google Mobile Ads (play-services-ads, not served here): only what MainActivity calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
