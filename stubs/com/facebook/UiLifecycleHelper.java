package com.facebook;

/** Stand-in for the Facebook SDK's UI life-cycle helper, which the app only imports. */
public class UiLifecycleHelper {
}
