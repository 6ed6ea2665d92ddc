/*
 * Lists Region rows, each showing only the region's name. Each row gets view type 1 when the
 * region's map list is not empty, and 2 otherwise. initViewHolder uses that type once, when a
 * holder is created, to set the row's click handling, background and chevron. onBindViewHolder
 * then only changes the name text.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class LocationListAdapter extends BaseRecyclerAdapter<Region, LocationViewHolder> {

    private final ItemClickListener<Region> itemClickListener;

    public LocationListAdapter(ArrayList<Region> itemList, ItemClickListener<Region> itemClickListener) {
        super(itemList);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A region with three maps gives type 1 and one with none gives type 2. RecyclerView
        // reuses holders only within the same type, so the setup done at creation still fits each
        // row bound later.
        return ListUtils.isNotEmpty(itemList.get(position).getMapList()) ? 1 : 2;
    }

    @Override
    protected LocationViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        LocationViewHolder holder = new LocationViewHolder(inflateHolderView(viewGroup, R.layout.item_location));
        // View type 1: region has maps, so the row is clickable and shows a chevron
        if (viewType == 1) {
            ListUtils.setItemClickListener(holder.itemView, holder, itemClickListener, itemList);
            holder.itemView.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            // Type 2 rows have no action, so any listener is cleared and the background is plain
            // white with no ripple.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setBackgroundColor(ResourceHelper.getColor(R.color.white));
        }
        // The chevron view is optional in the layout, so it is null-checked before use.
        if (holder.imageChevronEnd != null) {
            holder.imageChevronEnd.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        Logger.debug(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        Region region = itemList.get(position);
        // Only the name changes per bind, because click behaviour is fixed per view type when the
        // holder is created.
        holder.textName.setText(region.getName());
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        // Hands both positions to ItemDismissHelper.moveItem and returns its result unchanged.
        return ItemDismissHelper.moveItem(this, fromPosition, toPosition);
    }
}
