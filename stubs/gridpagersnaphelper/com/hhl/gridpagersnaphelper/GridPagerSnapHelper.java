/*
 * Replaces com.hhl:gridpagersnaphelper (GridPagerSnapHelper), which no registry here serves: a
 * snap helper for a horizontal grid that pages by row x column cells. Only the members the app
 * calls are here.
 */
package com.hhl.gridpagersnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class GridPagerSnapHelper extends SnapHelper {

    private int row = 1;
    private int column = 1;

    public GridPagerSnapHelper setRow(int row) {
        this.row = Math.max(1, row);
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        this.column = Math.max(1, column);
        return this;
    }

    private int pageSize() {
        return row * column;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft();
        } else {
            out[1] = layoutManager.getDecoratedTop(targetView) - layoutManager.getPaddingTop();
        }
        return out;
    }

    /**
     * The first cell of the page whose start is nearest to the start of the list.
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null || layoutManager.getPosition(child) % pageSize() != 0) {
                continue;
            }
            int start = layoutManager.canScrollHorizontally()
                    ? layoutManager.getDecoratedLeft(child) - layoutManager.getPaddingLeft()
                    : layoutManager.getDecoratedTop(child) - layoutManager.getPaddingTop();
            if (Math.abs(start) < bestDistance) {
                bestDistance = Math.abs(start);
                best = child;
            }
        }
        return best;
    }

    /**
     * A fling moves one page forward or back from the page in view.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return RecyclerView.NO_POSITION;
        }
        int page = layoutManager.getPosition(snapView) / pageSize();
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int targetPage = velocity > 0 ? page + 1 : velocity < 0 ? Math.max(0, page - 1) : page;
        int target = targetPage * pageSize();
        return target < layoutManager.getItemCount() ? target : page * pageSize();
    }
}
