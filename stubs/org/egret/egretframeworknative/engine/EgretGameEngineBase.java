package org.egret.egretframeworknative.engine;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Egret runtime's engine base: keeps the runtime interface set and records each
 * message handed to the game.
 */
public class EgretGameEngineBase {
    /** Each message handed to the game, in order, as "NAME VALUE". */
    public final List<String> toGame = new ArrayList<String>();
    protected HashMap<String, Object> runtimeInterfaceSet = new HashMap<String, Object>();

    public void setRuntimeInterfaceSet(HashMap<String, Object> set) {
        runtimeInterfaceSet = set;
    }

    /**
     * Only logs and records the message; no game code receives it.
     */
    public void callEgretInterface(String name, String value) {
        Log.d("EgretGameEngine", "to game: " + name + " " + value);
        toGame.add(name + " " + value);
    }
}
