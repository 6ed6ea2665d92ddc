/*
 * Holds the query TextView of one history row and enables swiping, with the swipe view supplied by
 * SwipeViewHelper.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class SearchHistoryViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.textQuery)
    public TextView textQuery;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
        // Enabled in the constructor, so every holder the adapter creates can be swiped.
        setSwipeEnabled(true);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeViewOf(this);
    }
}
