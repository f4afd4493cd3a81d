/*
 * Forwards debug messages to Android's Log.d; the class cannot be instantiated.
 */
package com.torsania.khenshin;

import android.util.Log;

/** The library's log. */
public final class LogWrapper {

    private LogWrapper() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
