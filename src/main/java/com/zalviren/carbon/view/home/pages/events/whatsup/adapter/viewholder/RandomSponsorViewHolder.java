/*
 * Holds the sponsor card's image and two text views, which WhatsUpAdapter fills with the sponsor
 * picture, name and info.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class RandomSponsorViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_sponsor)
    public ImageView imageSponsor;
    @BindView(R.id.text_header)
    public TextView textHeader;
    @BindView(R.id.text_info)
    public TextView textInfo;

    public RandomSponsorViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * Gets the swipe view from SwipeViewHelper, the same lookup every holder in this package uses,
     * so all cards resolve it the same way.
     */
    @Override
    public View getSwipeView() {
        return SwipeViewHelper.findSwipeView(this);
    }
}
