package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view: no network; a loaded ad is a plain solid
 * box of the ad size, and the view takes no room before it.
 */
public class AdView extends View {
    private static final String TAG = "AdView";
    private AdSize adSize;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        Log.d(TAG, "ad unit " + adUnitId);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Loads at once and checks nothing; the SDK loads over the network and throws unless both the
     * size and the unit id are set.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        setBackgroundColor(Color.rgb(0xff, 0xc1, 0x07));
        requestLayout();
        Log.d(TAG, "loaded");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(loaded ? Math.round(adSize.width * density) : 0,
                loaded ? Math.round(adSize.height * density) : 0);
    }

    public void pause() {
        Log.d(TAG, "paused");
    }

    public void resume() {
        Log.d(TAG, "resumed");
    }

    public void destroy() {
        loaded = false;
        Log.d(TAG, "destroyed");
    }
}
