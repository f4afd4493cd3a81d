package com.pelsarel.app.utils.commons.utils;

import android.os.SystemClock;
import android.view.View;

/** Passes a click on, dropping the clicks that follow it within a second (double taps). */
public class OnSingleClickListener implements View.OnClickListener {

    private static final long INTERVAL_MILLIS = 1000;

    private final View.OnClickListener listener;
    private long lastClick = -INTERVAL_MILLIS;

    public OnSingleClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= INTERVAL_MILLIS) {
            lastClick = now;
            listener.onClick(view);
        }
    }
}
