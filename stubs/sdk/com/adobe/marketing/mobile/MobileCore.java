/*
 * Stand-in for the analytics SDK's MobileCore (com.adobe.marketing.mobile), which no registry
 * serves. Only what the app calls: it keeps the application, the lifecycle state and the tracked
 * actions and states; it sends nothing.
 */
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobileCore {

    private static Application application;
    private static boolean paused;
    private static final List<String> tracked = new ArrayList<>();

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
        paused = false;
    }

    public static void lifecyclePause() {
        paused = true;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static synchronized void trackAction(String action, Map<String, String> contextData) {
        tracked.add("action:" + action);
    }

    public static synchronized void trackState(String state, Map<String, String> contextData) {
        tracked.add("state:" + state);
    }

    public static synchronized List<String> getTracked() {
        return new ArrayList<>(tracked);
    }
}
