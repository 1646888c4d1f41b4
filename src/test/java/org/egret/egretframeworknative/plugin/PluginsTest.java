/*
 * Robolectric tests of the plug-ins: the wake lock held while resumed, and the page that the game
 * opens, talks to and closes. Each test launches the game activity, takes its engine from
 * EgretGameEngine.last and drives it through the external interface's call.
 */
package org.egret.egretframeworknative.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.plugin.webview.EgretWebView;
import org.egret.egretframeworknative.plugin.webview.EgretWebViewManager;
import org.egret.java.MyLongArmWiFi.MyLongArmWiFi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    private MyLongArmWiFi activity;
    private EgretGameEngine engine;

    private void launch() {
        // setup runs the activity through resume, so the plug-ins start out resumed.
        activity = Robolectric.buildActivity(MyLongArmWiFi.class).setup().get();
        // Read straight after setup, because every later engine init replaces it.
        engine = EgretGameEngine.last;
    }

    private EgretWebView openPage(String url) {
        launch();
        // The url goes into the JSON unescaped, so it must contain no double quote.
        engine.game_engine_get_externalInterface().call("newWebViewInstance", "{\"url\": \"" + url + "\"}");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // addContentView appends the page after the game view and the banner, so the page is the
        // frame's last child.
        return (EgretWebView) content.getChildAt(content.getChildCount() - 1);
    }

    private EgretWebViewManager page(EgretWebView webView) {
        // The manager is the page's JavaScript interface under egret_runtime_context, and the
        // shadow returns it.
        return (EgretWebViewManager) shadowOf(webView).getJavascriptInterface("egret_runtime_context");
    }

    @Test
    public void systemIdleHoldsAScreenBrightLockWhileResumedAndNeedsThePermission() {
        launch();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        int flags = ReflectionHelpers.getField(lock, "mFlags");
        assertEquals(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, flags);
        assertTrue(lock.isHeld());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(lock.isHeld());

        Context app = RuntimeEnvironment.getApplication();
        // With no permission requested, the next launch must take no lock at all.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[0];
        // Clearing first means that a null latest lock proves the second launch took none.
        ShadowPowerManager.clearWakeLocks();
        launch();
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void gameOpensAPageOverTheGame() {
        EgretWebView webView = openPage("http://localhost/page.html");
        assertTrue(webView.isShown());
        assertEquals("http://localhost/page.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(page(webView) instanceof EgretWebViewManager);
    }

    @Test
    public void pageMessagesReachTheGameUnchanged() {
        page(openPage("http://localhost/page.html")).sendMessage("{\"score\": \"1\\\"2\"}");
        // The escaped quote arrives exactly as sent: the page's text is passed on without being
        // re-escaped.
        assertEquals("webview_to_runtime_js_data {\"score\": \"1\\\"2\"}", engine.toGame.get(0));
    }

    @Test
    public void gameRunsAPageMethodWithItsParamEscaped() {
        EgretWebView webView = openPage("http://localhost/page.html");
        engine.game_engine_get_externalInterface().call("EgretWebView", "{\"method\": \"f\", \"param\": \"a\\\"b\\\\c\"}");
        // The param becomes a JavaScript string literal: a"b\c is written as "a\"b\\c" inside
        // f(...).
        assertEquals("javascript:f(\"a\\\"b\\\\c\");", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageClosesItselfAndTheEngineStopDestroysIt() {
        EgretWebView webView = openPage("http://localhost/page.html");
        page(webView).close();
        // Idles the main looper before checking, so that any work close posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());

        webView = openPage("http://localhost/other.html");
        // game_engine_onStop calls onDestory on every plug-in, and that must detach the open page.
        engine.game_engine_onStop();
        assertNull(webView.getParent());
    }
}
