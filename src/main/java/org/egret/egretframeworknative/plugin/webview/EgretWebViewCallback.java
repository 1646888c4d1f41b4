/*
 * Parses each message that the game sends under this callback's name and turns it into one manager
 * call: either open a page from url, or run a named method in the page with param.
 */
package org.egret.egretframeworknative.plugin.webview;

import android.util.Log;

import org.egret.egretframeworknative.engine.IGameExternalInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the runtime's JSON message: {"url": ...} opens a page, {"method": ..., "param": ...} runs a
 * JS method in it.
 */
public class EgretWebViewCallback implements IGameExternalInterface.IGameExternalInterfaceCallBack {
    private EgretWebViewManager manager;

    public EgretWebViewCallback(EgretWebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void callBack(String message) {
        try {
            JSONObject json = new JSONObject(message);
            // When both keys are present, url wins. A message with neither key is ignored, and
            // nothing is logged.
            if (json.has("url")) {
                manager.createWebView(json.getString("url"));
            } else if (json.has("method")) {
                // optString yields an empty string when param is missing, so the method still
                // runs.
                manager.executeMethod(json.getString("method"), json.optString("param"));
            }
        } catch (JSONException e) {
            Log.e(EgretWebViewManager.TAG, "bad message: " + message, e);
        }
    }
}
