/*
 * Holds the views of one location row, bound from the layout by ButterKnife annotations, and gives
 * its swipe view through SwipeViewHelper.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class LocationViewHolder extends BaseRecyclerViewHolder {

    //--- [BINDVIEW] ---//
    @BindView(R.id.text_name)
    public TextView textName;
    /**
     * This view may be missing from the inflated layout and is then null, so callers must check it
     * first.
     */
    @Nullable
    @BindView(R.id.image_chevron_end)
    public ImageView imageChevronEnd;

    public LocationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.resolveSwipeView(this);
    }
}
