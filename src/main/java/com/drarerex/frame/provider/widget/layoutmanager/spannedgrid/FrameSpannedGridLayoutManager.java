/*
 * computeItemRects places every item once per full layout, storing pixel bounds with the scroll
 * axis in left/right and the cross axis in top/bottom, and sets totalLength to whole pages. fill
 * then attaches only the items overlapping the on-screen window that starts at scrollOffset and
 * recycles the rest; scrolling clamps scrollOffset, shifts the children and calls fill again.
 * itemRects and scrollOffset are shared by layout, scrolling, the scroll bars and smooth
 * scrolling, which all need a layout to have run first.
 */
package com.drarerex.frame.provider.widget.layoutmanager.spannedgrid;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid whose items may span several cells, laid out in pages that fill the RecyclerView. Across
 * the scroll direction there are spanCount cells, filling the view; along it, itemsPerRow cells
 * fill one view length. Items take the first free cells in order, filling across before moving
 * along.
 */
public class FrameSpannedGridLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface SpanSizeLookup {
        SpanSize getSpanSize(int position);
    }

    private final Orientation orientation;
    private final int spanCount;
    private final int itemsPerRow;
    private SpanSizeLookup spanSizeLookup;

    /**
     * Item bounds in pixels, with the scroll direction measured from the start of the grid.
     */
    private final SparseArray<Rect> itemRects = new SparseArray<>();
    /**
     * Grid length along the scroll axis in pixels, always a whole number of pages; 0 until the
     * first layout.
     */
    private int totalLength;
    /**
     * Pixels scrolled from the grid start, kept within 0 to totalLength minus the view length.
     */
    private int scrollOffset;

    public FrameSpannedGridLayoutManager(Orientation orientation, int spanCount, int itemsPerRow) {
        this.orientation = orientation;
        // spanCount and itemsPerRow are raised to at least 1, so the cell divisions in
        // computeItemRects never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.itemsPerRow = Math.max(1, itemsPerRow);
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
        // A new lookup changes every placement, so a full layout recomputes them.
        requestLayout();
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private boolean isHorizontal() {
        return orientation == Orientation.HORIZONTAL;
    }

    private int getViewLength() {
        // Inner size with padding removed: the length runs along the scroll axis, the breadth
        // across it.
        return isHorizontal() ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getViewBreadth() {
        return isHorizontal() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private SpanSize getSpanSize(int position) {
        SpanSize spanSize = spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : null;
        // Without a lookup, or when it returns null, an item is 1 x 1.
        return spanSize != null ? spanSize : new SpanSize(1, 1);
    }

    /**
     * Places every item on the first free cells, then turns the cells into pixel bounds.
     */
    private void computeItemRects(int itemCount) {
        itemRects.clear();
        int cellLength = getViewLength() / itemsPerRow;
        int cellBreadth = getViewBreadth() / spanCount;
        // occupied[line][span]: lines run along the scroll direction
        List<boolean[]> occupied = new ArrayList<>();
        int maxLine = 0;
        for (int position = 0; position < itemCount; position++) {
            SpanSize spanSize = getSpanSize(position);
            // along the scroll direction an item spans its width when horizontal, its height when vertical
            int lines = isHorizontal() ? spanSize.width : spanSize.height;
            // Spans are capped at spanCount so an over-wide item still fits on a line; lines are
            // not capped.
            int spans = Math.min(isHorizontal() ? spanSize.height : spanSize.width, spanCount);
            // A non-positive side gives an empty rect just past the furthest placed line, which
            // isVisible never shows.
            if (lines <= 0 || spans <= 0) {
                itemRects.put(position, new Rect(maxLine * cellLength, 0, maxLine * cellLength, 0));
                continue;
            }
            int line = 0;
            int span = 0;
            search:
            for (line = 0; ; line++) {
                // The scan always ends: a line past the occupied rows is empty and spans is at
                // most spanCount, so span 0 fits there.
                for (span = 0; span + spans <= spanCount; span++) {
                    if (isFree(occupied, line, span, lines, spans)) {
                        break search;
                    }
                }
            }
            for (int l = line; l < line + lines; l++) {
                while (occupied.size() <= l) {
                    occupied.add(new boolean[spanCount]);
                }
                for (int s = span; s < span + spans; s++) {
                    occupied.get(l)[s] = true;
                }
            }
            maxLine = Math.max(maxLine, line + lines);
            // With 250 px cells along and 360 px across, the 2 x 2 item above gets Rect(0, 0, 500,
            // 720).
            itemRects.put(position, new Rect(line * cellLength, span * cellBreadth,
                    (line + lines) * cellLength, (span + spans) * cellBreadth));
        }
        // the grid always ends on a whole page
        int pages = (maxLine + itemsPerRow - 1) / itemsPerRow;
        // itemsPerRow 4 and maxLine 6 give 2 pages, 8 cells; with 250 px cells totalLength is
        // 2000.
        totalLength = pages * itemsPerRow * cellLength;
    }

    private static boolean isFree(List<boolean[]> occupied, int line, int span, int lines, int spans) {
        for (int l = line; l < line + lines; l++) {
            if (l >= occupied.size()) {
                continue;
            }
            for (int s = span; s < span + spans; s++) {
                if (occupied.get(l)[s]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            // With no items every view is recycled and the offset returns to the start.
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        computeItemRects(state.getItemCount());
        // totalLength 2000 with a 1000 px view allows offsets 0 to 1000; a grid shorter than the
        // view pins the offset at 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, totalLength - getViewLength()));
        // Every view is scrapped, so fill finds no children to keep and lays out each visible item
        // afresh.
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    /**
     * Recycles the views that left the view and adds the ones that came into it.
     */
    private void fill(RecyclerView.Recycler recycler) {
        int start = scrollOffset;
        int end = scrollOffset + getViewLength();
        SparseArray<View> attached = new SparseArray<>();
        // Walks backwards because recycling a child shifts the indices of those after it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            Rect rect = itemRects.get(position);
            if (rect == null || !isVisible(rect, start, end)) {
                removeAndRecycleView(child, recycler);
            } else {
                attached.put(position, child);
            }
        }
        for (int position = 0; position < itemRects.size(); position++) {
            Rect rect = itemRects.get(position);
            if (rect == null || attached.get(position) != null || !isVisible(rect, start, end)) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            // Rect width runs along the scroll axis, so for vertical scrolling the pixel width is
            // the rect's height and the other way round.
            int width = isHorizontal() ? rect.width() : rect.height();
            int height = isHorizontal() ? rect.height() : rect.width();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            int left;
            int top;
            if (isHorizontal()) {
                left = getPaddingLeft() + rect.left - scrollOffset;
                top = getPaddingTop() + rect.top;
            } else {
                left = getPaddingLeft() + rect.top;
                top = getPaddingTop() + rect.left - scrollOffset;
            }
            layoutDecorated(view, left, top, left + width, top + height);
        }
    }

    private static boolean isVisible(Rect rect, int start, int end) {
        // Zero-size items never show; an item ending exactly at start or beginning exactly at end
        // is out of view.
        return rect.width() > 0 && rect.height() > 0 && rect.right > start && rect.left < end;
    }

    @Override
    public boolean canScrollHorizontally() {
        return isHorizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return !isHorizontal();
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, totalLength - getViewLength());
        // Offset 900, delta 300, max 1000: new offset 1000, consumed 100; the shortfall tells
        // RecyclerView the edge was hit.
        int newOffset = Math.max(0, Math.min(scrollOffset + delta, maxOffset));
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        if (isHorizontal()) {
            // Children move opposite to the offset, and before fill, so kept views already sit at
            // their new places.
            offsetChildrenHorizontal(-consumed);
        } else {
            offsetChildrenVertical(-consumed);
        }
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        Rect rect = itemRects.get(position);
        if (rect != null) {
            // Takes the item's scroll-axis start; the next onLayoutChildren clamps it, so an item
            // on the last page may not reach the start of the view.
            scrollOffset = rect.left;
            requestLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        Rect rect = itemRects.get(targetPosition);
        if (rect == null) {
            return null;
        }
        // Backward when the item starts before the current offset, forward otherwise, only along
        // the scroll axis.
        float direction = rect.left < scrollOffset ? -1f : 1f;
        return isHorizontal() ? new PointF(direction, 0f) : new PointF(0f, direction);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        // Scroll-bar values (offset, visible length, total length) are reported only for the
        // scrolling axis.
        return isHorizontal() ? scrollOffset : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return isHorizontal() ? getViewLength() : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return isHorizontal() ? totalLength : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return isHorizontal() ? 0 : scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return isHorizontal() ? 0 : getViewLength();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return isHorizontal() ? 0 : totalLength;
    }
}
