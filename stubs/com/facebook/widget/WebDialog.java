package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK's web dialog: posting needs Facebook's servers, so show logs the
 * feed story's parameters and completes with a new post id.
 */
public class WebDialog {
    private static int posts;
    private final Bundle parameters;
    private final OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private WebDialog(Bundle parameters, OnCompleteListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    public void show() {
        Log.d("WebDialog", "feed posted: " + parameters);
        Bundle values = new Bundle();
        values.putString("post_id", String.valueOf(++posts));
        if (listener != null) {
            listener.onComplete(values, null);
        }
    }

    public static class FeedDialogBuilder {
        private final Bundle parameters;
        private OnCompleteListener listener;

        /**
         * Context and session are ignored here; the SDK's dialog draws in the context and posts
         * through that session.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.parameters = parameters;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(parameters, listener);
        }
    }
}
