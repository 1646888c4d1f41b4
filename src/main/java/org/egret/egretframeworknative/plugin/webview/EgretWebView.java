/*
 * initWithUrl attaches the view to the activity's content frame at full width and height, then
 * loads the url. destroy later detaches it, if it is attached, before WebView releases it.
 */
package org.egret.egretframeworknative.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The WebView container that shows an H5 page over the game.
 */
public class EgretWebView extends WebView {
    public EgretWebView(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    public void initWithUrl(String url) {
        ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadUrl(url);
    }

    /** Takes the page off the screen, then destroys it. */
    @Override
    public void destroy() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        super.destroy();
    }
}
