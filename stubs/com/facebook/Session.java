package com.facebook;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's session: sign-in needs Facebook's servers, so opening signs in
 * at once and the active session is open.
 */
public class Session {
    private static Session activeSession;
    private SessionState state = SessionState.CREATED;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        activeSession = new Session();
        activeSession.state = SessionState.OPENED;
        Log.d("Session", "signed in for " + activity.getPackageName());
        // allowLoginUI is ignored and the callback runs before this returns; in the SDK the
        // callback comes after login.
        callback.call(activeSession, activeSession.state, null);
        return activeSession;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }
}
