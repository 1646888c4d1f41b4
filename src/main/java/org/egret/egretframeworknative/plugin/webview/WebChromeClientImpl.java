/*
 * Overrides no callback, so the page's alerts, progress and titles get WebChromeClient's default
 * handling.
 */
package org.egret.egretframeworknative.plugin.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * The Chrome client of the H5 page's WebView.
 */
public class WebChromeClientImpl extends WebChromeClient {
    public WebChromeClientImpl(Context context) {
    }
}
