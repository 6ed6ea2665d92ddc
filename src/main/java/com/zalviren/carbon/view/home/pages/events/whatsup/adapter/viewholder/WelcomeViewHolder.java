/*
 * Holds the welcome card, which WhatsUpAdapter also uses for every item whose type number is not 1
 * to 5.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class WelcomeViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.text_header)
    public TextView textHeader;
    @BindView(R.id.text_message)
    public TextView textMessage;

    public WelcomeViewHolder(View itemView) {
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
