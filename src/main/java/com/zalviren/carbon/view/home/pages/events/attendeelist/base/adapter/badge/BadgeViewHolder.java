/*
 * Holds the single text view of one badge row, bound by ButterKnife, and hands its swipe view to
 * the shared swipe helper.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.badge;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class BadgeViewHolder extends BaseRecyclerViewHolder {
    /**
     * Filled by ButterKnife from the layout's badge text id; it is null until binding has run.
     */
    @BindView(R.id.text_badge)
    public TextView textBadge;

    public BadgeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }
}
