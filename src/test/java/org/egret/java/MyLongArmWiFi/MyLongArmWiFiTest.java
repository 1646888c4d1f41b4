/*
 * Robolectric tests of the game activity through its engine: the options passed at launch, the
 * answers to the game's named calls, the screens and ads those calls bring up, and the life cycle.
 * Before each test the activity is set up through resume. play makes one call and then runs the
 * main looper, so posted work has finished before the checks.
 */
package org.egret.java.MyLongArmWiFi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyLongArmWiFiTest {
    private ActivityController<MyLongArmWiFi> controller;
    private MyLongArmWiFi activity;
    private EgretGameEngine engine;

    @Before
    public void launch() {
        // The controller is kept so that a test can pause and resume this same activity.
        controller = Robolectric.buildActivity(MyLongArmWiFi.class).setup();
        activity = controller.get();
        engine = EgretGameEngine.last;
    }

    private void play(String name, String value) {
        engine.game_engine_get_externalInterface().call(name, value);
        // Tests that must see the state before posted work runs call the interface directly
        // instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long logged(String tag, String message) {
        // Counts the entries under the tag whose message starts with the text. Trailing detail,
        // such as the package name after "signed in" or the milliseconds after "session", still
        // matches.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    @Test
    public void launchHandsTheEngineItsOptionsAndShowsTheGame() {
        assertEquals(new File(activity.getFilesDir(), "egret").getAbsolutePath(),
                engine.options.get("egret.runtime.egretRoot"));
        assertEquals("local", engine.options.get("egret.runtime.gameId"));
        assertEquals("game_code_1453777817.zip", engine.options.get("egret.runtime.loaderUrl"));
        assertEquals("", engine.options.get("egret.runtime.updateUrl"));
        assertTrue(engine.game_engine_get_view().isShown());
    }

    @Test
    public void isNetworkConnectedAnswersTheGame() {
        play("isNetworkConnected", "");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the second answer turns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        play("isNetworkConnected", "");
        assertEquals(asList("isNetworkConnected true", "isNetworkConnected false"), engine.toGame);
    }

    private Activity runStarted(Class<? extends Activity> activityClass) {
        // Takes the next start recorded on this activity and checks that it names the expected
        // class. It then builds that activity from the same intent, so the intent's extras come
        // through.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    @Test
    public void faceBookLogInSignsInAndFinishes() {
        play("FaceBookLogIn", "");
        // Session opens at once here, so onCreate has already finished the activity when setup
        // returns.
        assertTrue(runStarted(MainActivity.class).isFinishing());
        assertEquals(1, logged("Session", "signed in"));
    }

    @Test
    public void faceBookSharePostsTheScoreAndFinishes() {
        play("FaceBookShare", "1234");
        Activity share = runStarted(FacebookShareActivity.class);
        assertEquals("1234", share.getIntent().getStringExtra("score"));
        assertTrue(share.isFinishing());
        // The Bundle's text shows that the score became the feed story's description.
        assertEquals(1, logged("WebDialog", "feed posted: Bundle[{description=1234}]"));
    }

    @Test
    public void unity3dVideosRewardGoldAndSaveOnly() {
        engine.game_engine_get_externalInterface().call("Unity3d", "gold");
        // Nothing reaches the game until the looper runs, so the gold message is posted rather
        // than sent during the call.
        assertEquals(asList(), engine.toGame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("GOLD gold"), engine.toGame);
        // Letting delayed main-looper work run for one more second brings no second gold message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asList("GOLD gold"), engine.toGame);
        engine.game_engine_get_externalInterface().call("Unity3d", "save");
        activity.onVideoCompleted("video", true);
        play("Unity3d", "other");
        // The three later events yield exactly two saves, each carrying the value save, and no
        // message names other.
        assertEquals(asList("GOLD gold", "SAVE save", "SAVE save"), engine.toGame);
    }

    @Test
    public void androidAdOpensTheUrl() {
        play("android_AD", "http://localhost/offer");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/offer", intent.getDataString());
    }

    @Test
    public void interstitialShowsAndReloadsForTheNextCall() {
        play("android_showInterstitialAd", "");
        play("android_linkTo", "");
        // android_linkTo also shows an interstitial, so two shows mean it was loaded again after
        // the first one closed.
        assertEquals(2, logged("InterstitialAd", "shown"));
    }

    @Test
    public void bannerShowsClosesAndShowsAgain() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the content frame's second child, after the game view.
        AdView banner = (AdView) content.getChildAt(1);
        play("android_showBannerAd", "");
        assertTrue(banner.isShown());
        play("android_closeBannerAd", "");
        assertEquals(View.GONE, banner.getVisibility());
        play("android_showBannerAd", "");
        assertTrue(banner.isShown());
        assertEquals(2, logged("AdView", "loaded"));
    }

    @Test
    public void lifeReachesEngineAnalyticsAndBannerAndBackFinishes() {
        PowerManager.WakeLock pluginLock = ShadowPowerManager.getLatestWakeLock();
        controller.pause();
        assertFalse(pluginLock.isHeld());
        // The session log line comes from the analytics agent's onPause.
        assertEquals(1, logged("UMGameAgent", "session"));
        assertEquals(1, logged("AdView", "paused"));
        controller.resume();
        assertTrue(pluginLock.isHeld());
        // Resumed twice: once during setup and once now.
        assertEquals(2, logged("AdView", "resumed"));
        // true means the activity handled back itself, by releasing the lock and finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(pluginLock.isHeld());
        assertTrue(activity.isFinishing());
    }
}
