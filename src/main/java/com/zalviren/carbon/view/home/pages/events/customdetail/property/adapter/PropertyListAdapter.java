/*
 * Adapts a list of Property entities into CommonItemViewHolder rows. It relies on
 * CommonItemListAdapter for data and click handling, and adds only holder creation and swipe or
 * drag dismissal.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property.adapter;

import android.view.ViewGroup;

import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.view.base.adapter.CommonItemListAdapter;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class PropertyListAdapter extends CommonItemListAdapter<Property, CommonItemViewHolder> {

    public PropertyListAdapter(ArrayList<Property> dataList, BaseRecyclerAdapter.ItemClickListener<Property> itemClickListener) {
        super(dataList, itemClickListener);
    }

    /**
     * Every view type gets the same holder, which wraps a view inflated from initLayoutId(), so
     * viewType is ignored.
     */
    @Override
    protected CommonItemViewHolder initViewHolderField(ViewGroup parent, int viewType) {
        return new CommonItemViewHolder(inflateHolderView(parent, initLayoutId()));
    }

    /**
     * Delegates to ItemDismissHelper with both positions and returns its result unchanged.
     */
    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        return ItemDismissHelper.dismissItem(this, fromPosition, toPosition);
    }
}
