/*
 * Base list adapter that shows items with an icon and a name and decides clickability per item.
 * getItemViewType splits items by whether their URL is non-empty; initViewHolder lets the subclass
 * build the holder and then wires clicks, background and chevron once per holder by that type.
 * onBindViewHolder fills the icon through Glide with a placeholder and sets the name. Drag or
 * swipe moves are delegated to ItemDismissHelper.
 */
package com.zalviren.carbon.view.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.CommonItemCallback;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public abstract class CommonItemListAdapter<BaseItemType extends CommonItemCallback, ViewHolderType extends CommonItemViewHolder>
    extends BaseRecyclerAdapter<BaseItemType, ViewHolderType> {

  /**
   * Shared by all clickable holders; ListUtils receives it together with itemList when a type 1
   * holder is created.
   */
  private final ItemClickListener<BaseItemType> itemClickListener;

  public CommonItemListAdapter(
      ArrayList<BaseItemType> itemList,
      ItemClickListener<BaseItemType> itemClickListener) {
    super(itemList);
    this.itemClickListener = itemClickListener;
  }

  @Override
  public boolean onItemDismiss(int fromPosition, int toPosition) {
    // Returns whatever the helper reports for moving the item from one position to the other.
    return ItemDismissHelper.moveItem(this, fromPosition, toPosition);
  }

  // Items with a URL (view type 1) are clickable, the others (view type 2) are not
  @Override
  public int getItemViewType(int position) {
    // The type is computed from the current item on each call, and the list only reuses a holder
    // for the same type, so the click and background setup done once at creation stays correct
    // after reuse.
    return TextUtilsFrame.isStringNotEmpty(itemList.get(position).getUrl())
        ? 1
        : 2;
  }

  @Override
  protected ViewHolderType initViewHolder(ViewGroup parent, int viewType) {
    // The subclass must return a holder whose imageIcon and textName are not null, since binding
    // uses both without checks.
    ViewHolderType viewHolder = initViewHolderField(parent, viewType);
    if (viewType == 1) {
      ListUtils.setItemClickListener(
          viewHolder.itemView, viewHolder, itemClickListener, itemList);
      viewHolder.itemView.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
    } else {
      // Clearing the listener here means a type 2 holder does nothing when tapped.
      viewHolder.itemView.setOnClickListener(null);
      viewHolder.itemView.setBackgroundColor(ResourceHelper.getColor(R.color.white));
    }
    // The chevron is optional in the layout, so it is only touched when the holder found one.
    if (viewHolder.imageChevronEnd != null) {
      viewHolder.imageChevronEnd.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
    }
    return viewHolder;
  }

  @LayoutRes
  protected int initLayoutId() {
    return R.layout.item_base;
  }

  protected abstract ViewHolderType initViewHolderField(ViewGroup parent, int viewType);

  @Override
  public void onBindViewHolder(@NonNull ViewHolderType holder, int position) {
    Logger.debug(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position +
        "]");

    // Read by position from the list kept in the base adapter, typed as the callback interface
    // since only its picture URL and name are needed.
    final CommonItemCallback item = itemList.get(position);

    // The placeholder is shown until the picture loads, including when the picture URL gives no
    // image.
    GlideProvider.loadUrlDefault(
        holder.imageIcon.getContext(),
        item.getPictureUrl(),
        holder.imageIcon,
        RequestOptions.placeholderOf(
            R.drawable.ic_placeholder_event_small),
        GlideProvider.getFitCenterBorderedDefault()
    );

    holder.textName.setText(item.getName());
  }

}
