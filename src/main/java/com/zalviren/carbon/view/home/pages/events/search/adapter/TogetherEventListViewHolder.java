/*
 * Row holder for an event shown with connections: besides the base event views, it binds a badge
 * label, a nested badge RecyclerView and the view that contains them, and it takes its swipeable
 * view from SwipeViewHelper.
 */
package com.zalviren.carbon.view.home.pages.events.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

/**
 * Holder for event item displayed with connections
 */
public class TogetherEventListViewHolder extends EventListViewHolder {
    @BindView(R.id.txtBadgeHolder)
    public TextView textBadgeHolder;

    /**
     * No adapter or layout manager is set here, so whatever binds this holder must supply them for
     * badges to appear.
     */
    @BindView(R.id.recyBadgeList)
    public RecyclerView recyclerBadgeList;

    @BindView(R.id.linearBadges)
    public View linearBadges;

    public TogetherEventListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }
}
