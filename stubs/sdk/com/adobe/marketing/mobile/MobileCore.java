/*
 * Stand-in for the analytics SDK's MobileCore (com.adobe.marketing.mobile), which no registry
 * serves. Only what the app calls: it keeps the application and the lifecycle state, sends nothing.
 */
package com.adobe.marketing.mobile;

import android.app.Application;

public final class MobileCore {

    private static Application application;
    private static boolean paused;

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
}
