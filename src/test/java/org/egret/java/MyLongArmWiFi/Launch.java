/*
 * Asserts nothing. After each call it runs the main looper and builds every activity that the call
 * started, so their effects show up in the printout of messages to the game and of the content
 * frame's children.
 */
package org.egret.java.MyLongArmWiFi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches MyLongArmWiFi, plays the game's calls given as -Dcalls='name=value|...' and
 * prints what the game got, what was started and what is on screen. Run with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        MyLongArmWiFi activity = Robolectric.buildActivity(MyLongArmWiFi.class).setup().get();
        EgretGameEngine engine = EgretGameEngine.last;
        // An unset property splits into one empty item, which is skipped; a value cannot itself
        // contain a |.
        for (String call : System.getProperty("calls", "").split("\\|")) {
            if (call.isEmpty()) {
                continue;
            }
            // Only the first '=' splits, so "a=b=c" calls a with the value "b=c". An item without
            // '=' is all name, with an empty value.
            int at = call.indexOf('=');
            engine.game_engine_get_externalInterface().call(
                    at < 0 ? call : call.substring(0, at), at < 0 ? "" : call.substring(at + 1));
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            // Loops until no start is left, printing each one as its intent URI, so none is missed
            // or printed twice.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                System.out.println("started: " + intent.toUri(0));
                // An intent with no component, such as a view of a URL, is only printed.
                if (intent.getComponent() != null) {
                    Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class),
                            intent).setup();
                }
            }
        }
        for (String message : engine.toGame) {
            System.out.println("to game: " + message);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            // Anything that is not VISIBLE, INVISIBLE included, prints as gone; a WebView also
            // shows its current URL.
            System.out.println("on screen: " + view.getClass().getName()
                    + (view.getVisibility() == View.VISIBLE ? " visible" : " gone")
                    + (view instanceof WebView ? " " + ((WebView) view).getUrl() : ""));
        }
    }
}
