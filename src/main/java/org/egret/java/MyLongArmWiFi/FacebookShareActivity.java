/*
 * Signs in first and posts only after that: the session callback builds a feed dialog whose only
 * parameter is the score. Completing the dialog closes the screen.
 */
package org.egret.java.MyLongArmWiFi;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

/**
 * The share screen that the game's FaceBookShare call opens with the extra "score". It signs in,
 * posts a feed story whose description is the score, and finishes when the dialog completes.
 */
public class FacebookShareActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which is put in as the description unchanged.
        final String score = getIntent().getStringExtra("score");
        Session.openActiveSession(this, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                // Any state other than open leaves the screen up without posting.
                if (session.isOpened()) {
                    publishFeedDialog(session, score);
                }
            }
        });
    }

    private void publishFeedDialog(Session session, String score) {
        Bundle params = new Bundle();
        params.putString("description", score);
        WebDialog feedDialog = new WebDialog.FeedDialogBuilder(this, session, params)
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        // Runs for a post and for an error alike, so the screen closes either way.
                        finish();
                    }
                }).build();
        feedDialog.show();
    }
}
