/*
 * Shows an HTML page in a WebView and passes messages both ways between that page and the game
 * engine's script layer. onCreate stores the context and registers callback objects with the
 * engine. createWebView needs that context: it builds the view, exposes this object to the page as
 * egret_runtime_context and keeps the view in rootWebView. The page calls close and sendMessage
 * through that binding, and executeMethod runs a named function in the page. close, executeMethod
 * and onDestory all use rootWebView, so close and executeMethod expect createWebView to have run
 * first.
 */
package org.egret.egretframeworknative.plugin.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngineBase;
import org.egret.egretframeworknative.u_2;
import org.json.JSONObject;

/**
 * 通过WebView容器显示h5页面，并与runtime层互相传递消息
 */
public class EgretWebViewManager implements u_2 {
    public static final String TAG = "EgretWebView";
    /**
     * 初始化方法
     * @param engine
     */
    public EgretWebViewManager(EgretGameEngineBase engine) {
        this.gameEngine = engine;
    }

    /**
     * 需要初始化webview容器,请传递EgretGameEngineBase对象
     */
    private EgretGameEngineBase gameEngine;
    private EgretWebView rootWebView;
    private static final String WEBVIEW_TO_RUNTIME_JS = "webview_to_runtime_js_data";   //用于h5给runtime层传消息

    private void run() {
        Log.d(TAG, "Egret WebView Plugin run");
        HashMap<String, Object> egretCallMap = new HashMap<String, Object>();   //用于绑定 runtime 层的TS方法，实现调用
        // The same callback type is bound under "newWebViewInstance" and under TAG, so the engine
        // can reach this manager by either name.
        egretCallMap.put("newWebViewInstance", new EgretWebViewCallback(this));
        egretCallMap.put(TAG,new EgretWebViewCallback(this));
        this.gameEngine.setRuntimeInterfaceSet(egretCallMap);   //绑定runtime 层的TS方法，实现调用
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        run();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestory() {
        if (this.rootWebView != null)
            this.rootWebView.destroy();
        Log.d(TAG, "onDestory");
    }

    @Override
    public void onPause() {
    }

    public Object invokeMethod(Context context, String method, Bundle bundle) {
        return null;
    }

    //以下即为H5内部需要执行的JS方法
    /**
     * 关闭该页面
     */
    @JavascriptInterface
    public void close() {
        Log.e(TAG, "close");
        // The page calls this on the JavaScript thread; the view is destroyed on its own thread.
        rootWebView.post(new Runnable() {
            @Override
            public void run() {
                rootWebView.destroy();
            }
        });
    }

    /**
     * 发送消息给runtime层
     */
    @JavascriptInterface
    public void sendMessage(String message) {
        Log.d(TAG, "sendMessage:" + message);
        // Forwards the page's message unchanged to the engine under the fixed name in
        // WEBVIEW_TO_RUNTIME_JS.
        gameEngine.callEgretInterface(WEBVIEW_TO_RUNTIME_JS, message);
    }


    private Context context;
    @SuppressLint("SetJavaScriptEnabled")
    public void createWebView(String url) {
        EgretWebView webView = new EgretWebView(context);
        //设置不显示滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        //绑定JS
        webView.addJavascriptInterface(this, "egret_runtime_context");
        webView.setWebChromeClient(new WebChromeClientImpl(context));
        WebSettings webSettings = webView.getSettings();
        // 开启 JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.initWithUrl(url);
        this.rootWebView = webView;
    }

    public void executeMethod(String methodName, String param) {
        //通过loadUrl执行页面中的JS方法，参数作为字符串传入
        String runJS = "javascript:" + methodName + "(" + JSONObject.quote(param).replace("%", "%25") + ");";
        rootWebView.loadUrl(runJS);
    }
}
