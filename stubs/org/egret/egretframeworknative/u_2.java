package org.egret.egretframeworknative;

import android.content.Context;

/**
 * Stand-in for the Egret runtime's plug-in interface. The engine stand-in calls these on each
 * plug-in that the manifest's meta-data names.
 */
public interface u_2 {
    void onCreate(Context context);

    void onResume();

    void onPause();

    void onDestory();
}
