/*
 * Binds Item rows into a list, either as a plain common row or as a custom row that also shows
 * info text, tags, and bookmark and note icons. A flag fixed at construction chooses the layout,
 * the view holder class and whether the extra binding runs, so the three always agree. The custom
 * bind casts the holder to CustomListItemViewHolder, which only the custom branch of
 * initViewHolderField creates.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.view.base.adapter.CommonItemListAdapter;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.CustomListItemViewHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;

public class ItemListAdapter extends CommonItemListAdapter<Item, CommonItemViewHolder> {

    /**
     * Set once in the constructor; true switches the layout, the holder type and the extra binding
     * over to the custom row.
     */
    private final boolean isCustomItem;

    public ItemListAdapter(ArrayList<Item> itemList, BaseRecyclerAdapter.ItemClickListener<Item> onItemClickListener) {
        // Defaults to the plain common row.
        this(itemList, onItemClickListener, false);
    }

    @Override
    public int getItemViewType(int position) {
        // ListItemHelper decides for the item at this position: clickable items report view type 1
        // and all others report 2.
        return ListItemHelper.isItemClickable(itemList.get(position)) ? 1 : 2;
    }

    @Override
    protected int initLayoutId() {
        return isCustomItem ? R.layout.item_custom_list : super.initLayoutId();
    }

    @Override
    protected CommonItemViewHolder initViewHolderField(ViewGroup parent, int viewType) {
        // Both holders inflate the layout returned by initLayoutId, so the custom holder always
        // gets item_custom_list.
        return isCustomItem ?
                new CustomListItemViewHolder(inflateHolderView(parent, initLayoutId())) :
                new CommonItemViewHolder(inflateHolderView(parent, initLayoutId()));
    }

    public ItemListAdapter(ArrayList<Item> itemList,
                           BaseRecyclerAdapter.ItemClickListener<Item> onItemClickListener,
                           boolean isCustomItem) {
        super(itemList, onItemClickListener);
        this.isCustomItem = isCustomItem;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonItemViewHolder holder, int position) {
        // The base adapter binds the common fields first, and the custom fields below are added on
        // top of them.
        super.onBindViewHolder(holder, position);

        if (isCustomItem) {
            CustomListItemViewHolder customHolder = (CustomListItemViewHolder) holder;
            Item item = itemList.get(position);

            // Bind info
            TextUtilsFrame.setTextOrHide(item.getInfo(), customHolder.textInfo);

            // Bind tags
            customHolder.swapTags(item.getTracks());

            // Bind ItemExchange
            customHolder.imageFavorite.setVisibility(View.GONE);
            // Both icons are hidden before the checks because holders are reused. Without this
            // reset, a row reused for an item with no exchange would keep the previous item's
            // icons.
            customHolder.imageNote.setVisibility(View.GONE);

            ItemExchange itemExchange = item.getItemExchange();
            // A null exchange leaves both icons hidden.
            if (itemExchange != null) {
                if (itemExchange.isBookmark()) {
                    customHolder.imageFavorite.setVisibility(View.VISIBLE);
                }
                // The note icon shows only when TextUtilsFrame.isNotBlank accepts the note.
                if (TextUtilsFrame.isNotBlank(itemExchange.getNote())) {
                    customHolder.imageNote.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
