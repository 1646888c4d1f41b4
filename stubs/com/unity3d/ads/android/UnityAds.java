package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Unity Ads SDK: no network; the first init fetches, which completes on the main
 * looper, and show plays one video through to its end, then fetches again a second later.
 */
public class UnityAds {
    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static boolean fetched;

    public static void init(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        if (initialized) {
            return;
        }
        initialized = true;
        fetch(0);
    }

    private static void fetch(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                fetched = true;
                listener.onFetchCompleted();
            }
        }, delayMillis);
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static boolean canShow() {
        return fetched;
    }

    /**
     * Returns nothing, plays even before any fetch, and never reports a skip; the SDK's show
     * returns false when no video can be shown.
     */
    public static void show(Map<String, Object> options) {
        Log.d("UnityAds", "show " + options);
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("video", false);
        listener.onHide();
        fetch(1000);
    }
}
