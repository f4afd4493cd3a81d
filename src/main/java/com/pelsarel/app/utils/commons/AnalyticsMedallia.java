package com.pelsarel.app.utils.commons;

import android.app.Activity;

/**
 * Stand-in for the app's wrapper of the Medallia survey SDK (the SDK can't be had here): it keeps
 * whether a screen lets a survey intercept the user, and shows no survey.
 */
public class AnalyticsMedallia {

    private static AnalyticsMedallia instance;

    private Activity interceptedIn;

    private AnalyticsMedallia() {
    }

    public static synchronized AnalyticsMedallia getInstance() {
        if (instance == null) {
            instance = new AnalyticsMedallia();
        }
        return instance;
    }

    public void enableIntercept(Activity activity) {
        interceptedIn = activity;
    }

    public void disableIntercept(Activity activity) {
        if (interceptedIn == activity) {
            interceptedIn = null;
        }
    }

    /** The screen where a survey may intercept the user now, or null. */
    public Activity getInterceptedIn() {
        return interceptedIn;
    }
}
