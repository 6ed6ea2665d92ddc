/*
 * Holds the single TextView of an item_tag row, bound through ButterKnife, which TagAdapter styles
 * as a chip or a colored dot.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class TagViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.text_tag)
    public TextView textTag;

    public TagViewHolder(View itemView) {
        super(itemView);
    }
}
