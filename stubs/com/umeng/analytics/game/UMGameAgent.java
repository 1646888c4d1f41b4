package com.umeng.analytics.game;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/** Stand-in for the Umeng game analytics agent: no network; it logs each session's length. */
public class UMGameAgent {
    private static long sessionStart;

    public static void init(Context context) {
        Log.d("UMGameAgent", "init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        sessionStart = SystemClock.elapsedRealtime();
    }

    /**
     * Only logs the length; Umeng's agent records sessions and uploads them.
     */
    public static void onPause(Context context) {
        Log.d("UMGameAgent", "session " + (SystemClock.elapsedRealtime() - sessionStart) + " ms");
    }
}
