/*
 * Holds a session card's title and hour views; the hour text reaches textHour already formatted in
 * the event timezone by WhatsUpAdapter.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class UpcomingSessionViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.text_hour)
    public TextView textHour;

    public UpcomingSessionViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * Swipe view lookup is delegated to SwipeViewHelper, as for every other card.
     */
    @Override
    public View getSwipeView() {
        return SwipeViewHelper.findSwipeView(this);
    }
}
