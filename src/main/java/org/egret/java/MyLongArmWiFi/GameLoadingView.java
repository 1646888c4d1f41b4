/*
 * Adds nothing to ProgressBar; the one-argument constructor gives the default indeterminate style.
 */
package org.egret.java.MyLongArmWiFi;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The view that the engine shows over the game until the game runs: a plain progress spinner.
 */
public class GameLoadingView extends ProgressBar {
    public GameLoadingView(Context context) {
        super(context);
    }
}
