/*
 * Opens the active session with the login UI allowed and finishes when the callback reports it
 * open. A session that never opens leaves the screen up, because nothing else finishes it.
 */
package org.egret.java.MyLongArmWiFi;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * The Facebook login screen that the game's FaceBookLogIn call opens. It finishes once the session
 * is open.
 */
public class MainActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Session.openActiveSession(this, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {
                    finish();
                }
            }
        });
    }
}
