package org.egret.java.MyLongArmWiFi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyLongArmWiFiTest {
    @Test
    public void launchHandsTheEngineItsOptionsAndShowsTheGame() {
        MyLongArmWiFi activity = Robolectric.buildActivity(MyLongArmWiFi.class).setup().get();
        EgretGameEngine engine = EgretGameEngine.last;

        assertEquals(new File(activity.getFilesDir(), "egret").getAbsolutePath(),
                engine.options.get("egret.runtime.egretRoot"));
        assertEquals("local", engine.options.get("egret.runtime.gameId"));
        assertEquals("game_code_1453777817.zip", engine.options.get("egret.runtime.loaderUrl"));
        assertEquals("", engine.options.get("egret.runtime.updateUrl"));
        View gameView = engine.game_engine_get_view();
        assertTrue(gameView.isShown());
        assertEquals(activity.findViewById(android.R.id.content), gameView.getParent());
    }
}
