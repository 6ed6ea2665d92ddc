/*
 * A RecyclerView scroll listener that calls the subclass's loadMore whenever a forward scroll
 * leaves the last visible item within a threshold of the end. It checks on every forward scroll
 * event. loadMore is therefore called again for each such event while the end stays within reach.
 */
package com.drarerex.frame.provider.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks for more items when the list is scrolled forward to within a few
 * items of its end.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    public abstract void loadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only movement right or down counts, and a callback with both deltas zero, as after a
        // layout pass, is skipped.
        if (dx <= 0 && dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // A grid row holds span-count items, so the threshold is five rows: with 3 spans it is 15,
        // and 50 items with item 36 last visible trigger a load, since 36 + 15 >= 50.
        int threshold = layoutManager instanceof GridLayoutManager
                ? VISIBLE_THRESHOLD * ((GridLayoutManager) layoutManager).getSpanCount()
                : VISIBLE_THRESHOLD;
        // An empty list never loads, even though a last position of -1 plus 5 would reach a count
        // of 0.
        if (itemCount > 0 && lastVisible + threshold >= itemCount) {
            loadMore();
        }
    }
}
