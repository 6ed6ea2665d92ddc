/*
 * LinearLayoutManager that never lays out in reverse. Its smoothScrollToPosition builds a
 * LinearSmoothScroller timed by millisecondsPerInch instead of the default speed.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose smooth scrolls take the given time, in milliseconds, per inch.
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {
    private final float millisecondsPerInch;

    public SpeedyLinearLayoutManager(Context context, int orientation, float millisecondsPerInch) {
        super(context, orientation, false);
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives the time per pixel. For example, 50 ms per inch on a 400 dpi screen gives
                // 0.125 ms per pixel, so 1000 px take about 125 ms. A larger value makes the
                // scroll slower.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
