/*
 * Holds the category and info text views of one sponsor row in the shake result list, bound
 * through ButterKnife, and passes the swipe view lookup to SwipeViewHelper.
 */
package com.zalviren.carbon.view.home.pages.shake.list.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class ShakerSponsorViewHolder extends CommonItemViewHolder {

    @BindView(R.id.text_category)
    public TextView textCategory;
    @BindView(R.id.text_info)
    public TextView textInfo;

    public ShakerSponsorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }
}
