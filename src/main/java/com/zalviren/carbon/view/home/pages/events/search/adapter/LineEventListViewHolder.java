/*
 * Row holder for an inline search result: it adds a join-status image to the base event holder and
 * lets SwipeViewHelper pick the swipeable view.
 */
package com.zalviren.carbon.view.home.pages.events.search.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

/**
 * Holder for a simple event item displayed inline
 */
public class LineEventListViewHolder extends EventListViewHolder {
    /**
     * SearchEventAdapter hides this image for joined events and otherwise shows it with a join
     * click handler.
     */
    @BindView(R.id.imgEventJoinStatus)
    public ImageView imageJoin;

    public LineEventListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }
}
