/*
 * Draws one dot per page of a horizontally paged grid RecyclerView and fills the dot of the
 * current page. setRecyclerView attaches a scroll listener and counts the pages. The listener
 * turns the scroll offset into a page index for setCurrentItem, which redraws only when the index
 * changes. pageCount is cached and used by onMeasure and onDraw, so notifyDataSetChanged must run
 * again whenever the item count or the grid shape changes.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.widget.layoutmanager.spannedgrid.FrameSpannedGridLayoutManager;

/**
 * Row of dots for a RecyclerView that pages horizontally through a grid: one dot per page, the
 * current page filled. A page holds the grid's rows times pageColumn columns.
 */
public class FrameCirclePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    private RecyclerView recyclerView;
    private int pageColumn = 1;
    private int pageCount;
    private int currentItem;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            int width = recyclerView.getWidth();
            if (width > 0) {
                // One page is taken to be one RecyclerView width. An offset of 1500 px at a width
                // of 1000 px gives 1.5, which rounds to page 2. The width is 0 before layout, so
                // no page is computed then.
                setCurrentItem(Math.round(recyclerView.computeHorizontalScrollOffset() / (float) width));
            }
        }
    };

    public FrameCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(R.dimen.frame_page_indicator_radius);
        gap = getResources().getDimension(R.dimen.frame_page_indicator_gap);
        pagePaint.setColor(ContextCompat.getColor(context, R.color.frame_page_indicator_page));
        currentPagePaint.setColor(ContextCompat.getColor(context, R.color.frame_page_indicator_current));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaching from the previous RecyclerView keeps an old list from moving the dots.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        notifyDataSetChanged();
    }

    public void setPageColumn(int pageColumn) {
        // Values below 1 become 1, so the page size in notifyDataSetChanged is never zero.
        this.pageColumn = Math.max(1, pageColumn);
        notifyDataSetChanged();
    }

    public void setCurrentItem(int currentItem) {
        // Clamped to 0..pageCount-1; with no pages it becomes 0.
        int item = Math.max(0, Math.min(currentItem, pageCount - 1));
        if (item != this.currentItem) {
            this.currentItem = item;
            invalidate();
        }
    }

    /**
     * Recounts the pages from the RecyclerView's adapter.
     */
    public void notifyDataSetChanged() {
        pageCount = 0;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            int pageSize = getRowCount(recyclerView.getLayoutManager()) * pageColumn;
            int itemCount = recyclerView.getAdapter().getItemCount();
            // Ceiling division: 3 rows times 2 columns give 6 items per page, so 13 items give
            // (13+5)/6 = 3 pages, and 0 items give 0 pages.
            pageCount = (itemCount + pageSize - 1) / pageSize;
        }
        // Keeps the current page valid after the list shrinks. With 0 pages, min(..., -1) is -1
        // and max brings it back to 0.
        currentItem = Math.max(0, Math.min(currentItem, pageCount - 1));
        // The measured width depends on the page count, so a layout pass is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    private static int getRowCount(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof FrameSpannedGridLayoutManager) {
            return ((FrameSpannedGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as a single row.
        return 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot is 2*radius wide, with gaps only between dots. For example, 3 pages at radius 4
        // and gap 8 need 24 + 16 = 40 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + pageCount * 2 * radius + Math.max(0, pageCount - 1) * gap);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        float dotsWidth = pageCount * 2 * radius + (pageCount - 1) * gap;
        // Centres the row of dots in the view. startX is the centre of the first dot, and each
        // following dot sits 2*radius + gap further on.
        float startX = (getWidth() - dotsWidth) / 2f + radius;
        float centerY = getHeight() / 2f;
        for (int page = 0; page < pageCount; page++) {
            canvas.drawCircle(startX + page * (2 * radius + gap), centerY, radius,
                    page == currentItem ? currentPagePaint : pagePaint);
        }
    }
}
