package com.facebook;

/** Stand-in for the Facebook SDK's session states. */
public enum SessionState {
    /**
     * The SDK has more states, such as opening and closed.
     */
    CREATED, OPENED
}
