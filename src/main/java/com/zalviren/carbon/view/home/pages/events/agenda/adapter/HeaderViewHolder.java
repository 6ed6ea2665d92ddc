/*
 * View holder for a header row, with textHeader bound by ButterKnife and the swipe view lookup
 * delegated to SwipeViewHelper.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class HeaderViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.textHeader)
    public TextView textHeader;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }
}
