/*
 * Rescales every visible child after each layout pass and each horizontal scroll, so the sizes
 * follow the cards as they move. A child's scale depends on how far its centre is from the list's
 * centre, and the shrink is capped at fifteen percent.
 */
package com.pelsarel.app.utils.view.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal list whose cards shrink the farther they are from its centre. */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    private static final float SHRINK = 0.15f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // The distance is divided by half the width and capped at 1. Math.max avoids dividing
            // by zero before the list has a width. Example: width 1000 and child centre 750 give
            // 250/500 = 0.5, so the scale is 1 - 0.15 * 0.5 = 0.925.
            float distance = Math.min(1f, Math.abs(middle - childMiddle) / Math.max(1f, middle));
            float scale = 1f - SHRINK * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
