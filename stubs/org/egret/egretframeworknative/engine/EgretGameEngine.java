package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.egret.egretframeworknative.u_2;

/**
 * Stand-in for the Egret runtime, which is not rebuilt: a solid view stands for the rendered game,
 * plug-ins named in the manifest's meta-data are loaded and driven through the life cycle, and
 * the game's calls come in through call on the external interface.
 */
public class EgretGameEngine extends EgretGameEngineBase {
    /** The engine that was initialised last, for the start and tests. */
    public static EgretGameEngine last;
    public HashMap<String, Object> options;
    private View loadingView;
    private FrameLayout gameView;
    private final List<u_2> plugins = new ArrayList<u_2>();
    private final HashMap<String, IGameExternalInterface.IGameExternalInterfaceCallBack> callBacks =
            new HashMap<String, IGameExternalInterface.IGameExternalInterfaceCallBack>();

    private final IGameExternalInterface externalInterface = new IGameExternalInterface() {
        @Override
        public void run() {
            Log.d("EgretGameEngine", "external interface running");
        }

        @Override
        public void addCallBack(String name, IGameExternalInterfaceCallBack callBack) {
            callBacks.put(name, callBack);
        }

        @Override
        public void call(String name, String value) {
            Object callBack = callBacks.containsKey(name) ? callBacks.get(name) : runtimeInterfaceSet.get(name);
            if (callBack instanceof IGameExternalInterfaceCallBack) {
                ((IGameExternalInterfaceCallBack) callBack).callBack(value);
            } else {
                Log.w("EgretGameEngine", "no callback for " + name);
            }
        }
    };

    /**
     * Options are only kept for reading back; no game code is loaded or run from them.
     */
    public void game_engine_set_options(HashMap<String, Object> options) {
        this.options = options;
    }

    public void game_engine_set_loading_view(View view) {
        loadingView = view;
    }

    public void game_engine_init(Context context) {
        last = this;
        gameView = new FrameLayout(context);
        gameView.setBackgroundColor(Color.rgb(0x1b, 0x5e, 0x20));
        if (loadingView != null) {
            gameView.addView(loadingView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String key : metaData.keySet()) {
                Class<?> pluginClass = Class.forName(metaData.getString(key));
                u_2 plugin;
                try {
                    plugin = (u_2) pluginClass.getConstructor(EgretGameEngineBase.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    plugin = (u_2) pluginClass.getConstructor().newInstance();
                }
                plugin.onCreate(context);
                plugins.add(plugin);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot load the plug-ins", e);
        }
    }

    public View game_engine_get_view() {
        return gameView;
    }

    public IGameExternalInterface game_engine_get_externalInterface() {
        return externalInterface;
    }

    public void game_engine_onResume() {
        if (loadingView != null) {
            gameView.removeView(loadingView);
            loadingView = null;
        }
        for (u_2 plugin : plugins) {
            plugin.onResume();
        }
    }

    public void game_engine_onPause() {
        for (u_2 plugin : plugins) {
            plugin.onPause();
        }
    }

    public void game_engine_onStop() {
        for (u_2 plugin : plugins) {
            plugin.onDestory();
        }
    }
}
