/*
 * Stand-in for the monitoring SDK's InstrumentationCallbacks (com.appdynamics.eumagent.runtime),
 * which no registry serves. The app calls it where it sets a click listener: it sets the listener.
 */
package com.appdynamics.eumagent.runtime;

import android.view.View;

public final class InstrumentationCallbacks {

    private InstrumentationCallbacks() {
    }

    public static void setOnClickListenerCalled(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
