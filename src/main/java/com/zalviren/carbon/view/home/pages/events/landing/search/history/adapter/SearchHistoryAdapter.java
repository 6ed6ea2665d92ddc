/*
 * Binds search-history entries to rows that show the query text and turns swipe dismissal into a
 * callback. Taps go to the listener given to the base adapter; a dismissed position is handed with
 * itemList to ListUtils.performItemClick for itemDismissListener, and the row is not removed here.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.ListUtils;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<SearchHistory, SearchHistoryViewHolder> {

    private ItemClickListener<SearchHistory> itemDismissListener;

    public SearchHistoryAdapter(ItemClickListener<SearchHistory> onItemClickListener, ItemClickListener<SearchHistory> itemDismissListener) {
        super(onItemClickListener);
        this.itemDismissListener = itemDismissListener;
    }

    @Override
    public boolean onItemDismiss(int position) {
        // Returns true after handing off; the list changes only when the listener's owner reloads
        // it.
        ListUtils.performItemClick(position, itemDismissListener, itemList);
        return true;
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        // The two-position variant is delegated to ItemDismissHelper.moveItem and returns its
        // result.
        return ItemDismissHelper.moveItem(this, fromPosition, toPosition);
    }

    @Override
    protected SearchHistoryViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryViewHolder(inflateHolderView(parent, R.layout.item_search_history));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder viewHolder, int position) {
        SearchHistory item = itemList.get(position);
        viewHolder.textQuery.setText(item.getQuery());
    }
}
