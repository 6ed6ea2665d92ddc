/*
 * Holds the one banner ImageView that BannerAdapter loads pictures into and decorates, and hands
 * its swipe view lookup to SwipeViewHelper.
 */
package com.zalviren.carbon.view.home.pages.events.banner.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class BannerViewHolder extends BaseRecyclerViewHolder  {

    /**
     * Protected so that BannerAdapter, in the same package, can read it directly.
     */
    @BindView(R.id.event_banner_image)
    protected ImageView imageBanner;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }

}
