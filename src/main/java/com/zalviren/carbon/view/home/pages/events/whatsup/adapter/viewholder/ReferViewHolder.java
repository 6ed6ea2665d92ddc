/*
 * Holds a referral card's views, whose header and message come straight from the ReferItem's refer
 * header and refer message.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class ReferViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_money_bank)
    protected ImageView imageMoneyBank;
    @BindView(R.id.text_header)
    public TextView textHeader;
    @BindView(R.id.text_message)
    public TextView textMessage;

    public ReferViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * The swipe view comes from SwipeViewHelper with this holder, the same lookup the other cards
     * use.
     */
    @Override
    public View getSwipeView() {
        return SwipeViewHelper.findSwipeView(this);
    }
}
