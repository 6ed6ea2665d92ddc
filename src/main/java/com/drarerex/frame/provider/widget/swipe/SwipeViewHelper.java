/*
 * Static forms of the default swipe view for a BaseRecyclerViewHolder: getSwipeView returns the
 * holder's itemView, so the whole row is translated during a swipe, and findSwipeView,
 * getSwipeViewOf and resolveSwipeView only forward to it.
 */
package com.drarerex.frame.provider.widget.swipe;

import android.view.View;

import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * Default body of {@link BaseRecyclerViewHolder#getSwipeView()}: the whole row moves while it is
 * swiped. The names are the forms the view holders call it by.
 */
public final class SwipeViewHelper {

    private SwipeViewHelper() {
    }

    public static View getSwipeView(BaseRecyclerViewHolder holder) {
        return holder.itemView;
    }

    public static View findSwipeView(BaseRecyclerViewHolder holder) {
        return getSwipeView(holder);
    }

    public static View getSwipeViewOf(BaseRecyclerViewHolder holder) {
        return getSwipeView(holder);
    }

    public static View resolveSwipeView(BaseRecyclerViewHolder holder) {
        return getSwipeView(holder);
    }
}
