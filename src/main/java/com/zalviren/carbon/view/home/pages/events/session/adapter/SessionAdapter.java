/*
 * RecyclerView adapter that shows Session items in rows built from item_session, with the date
 * line hidden. When a holder is created, the row and its add image are wired to two listeners.
 * Binding passes the adapter's timezone and reminder flag to SessionViewHolder.onBind(). Swipe
 * dismissal is delegated to ItemDismissHelper.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class SessionAdapter extends BaseFilterRecyclerAdapter<Session, BaseRecyclerViewHolder> {

    protected final BaseRecyclerAdapter.ItemClickListener<Session> sessionItemClickListener;
    protected final BaseRecyclerAdapter.ItemClickListener<Session> addClickListener;
    protected final String timezone;
    protected final boolean isSessionReminderEnabled;

    public SessionAdapter(BaseRecyclerAdapter.ItemClickListener<Session> sessionItemClickListener,
                          BaseRecyclerAdapter.ItemClickListener<Session> addClickListener,
                          String timezone, boolean isSessionReminderEnabled) {
        // Starts from a new empty list, for callers that fill the adapter later.
        this(new ArrayList<>(), sessionItemClickListener, addClickListener, timezone, isSessionReminderEnabled);
    }

    public int getItemCountAsItemType() {
        // ListItemHelper works out this count from itemList, rather than it being read straight
        // from the list.
        return ListItemHelper.getItemCountAsItemType(itemList);
    }

    public SessionAdapter(ArrayList<Session> itemList,
                          BaseRecyclerAdapter.ItemClickListener<Session> sessionItemClickListener,
                          BaseRecyclerAdapter.ItemClickListener<Session> addClickListener,
                          String timezone, boolean isSessionReminderEnabled) {
        super(itemList);
        this.sessionItemClickListener = sessionItemClickListener;
        this.addClickListener = addClickListener;
        this.timezone = timezone;
        this.isSessionReminderEnabled = isSessionReminderEnabled;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder viewHolder, int position) {
        Logger.debug(TAG, "onBindViewHolder() called with: viewHolder = [" + viewHolder + "], position = [" + position + "]");
        // Only SessionViewHolder instances are bound and any other holder is left untouched;
        // position must be a valid index into itemList.
        if (viewHolder instanceof SessionViewHolder) {
            ((SessionViewHolder) viewHolder).onBind(itemList.get(position), timezone, isSessionReminderEnabled);
        }
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // Every viewType produces the same SessionViewHolder from the same layout.
        SessionViewHolder viewHolder = new SessionViewHolder(inflateHolderView(parent, R.layout.item_session));
        viewHolder.setDateVisibility(false);

        // Listeners are attached once per holder, not on each bind, so they receive the holder and
        // itemList instead of a captured Session. Row clicks go to sessionItemClickListener and
        // add-image clicks go to addClickListener.
        ListUtils.setItemClickListener(viewHolder.itemView, viewHolder, sessionItemClickListener, itemList);
        ListUtils.setItemClickListener(viewHolder.imageSessionAdd, viewHolder, addClickListener, itemList);

        return viewHolder;
    }

    @Override
    public boolean onItemDismiss(int src, int tar) {
        return ItemDismissHelper.onItemDismiss(this, src, tar);
    }
}
