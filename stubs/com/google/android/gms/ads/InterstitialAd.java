package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial: no network; loading makes it loaded, and
 * show plays it at once, as if the user then closed it.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.d(TAG, "ad unit " + adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Plays even when not loaded; the SDK's show does nothing until loading has finished.
     */
    public void show() {
        Log.d(TAG, "shown");
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
