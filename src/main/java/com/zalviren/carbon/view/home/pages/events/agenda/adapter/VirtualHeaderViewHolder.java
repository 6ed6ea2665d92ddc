/*
 * Header row holder that adds a line for the device's own time. AgendaAdapter fills textYourTime
 * and shows or hides holderYourTime depending on the event type and the time zone match.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class VirtualHeaderViewHolder extends HeaderViewHolder {

    @BindView(R.id.textYourTime)
    public TextView textYourTime;

    @BindView(R.id.holderYourTime)
    public View holderYourTime;

    public VirtualHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }
}
