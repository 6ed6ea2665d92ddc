package com.zalviren.carbon.view.home.pages.connections.detail.eventlist.adapter;

import android.view.ViewGroup;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.pages.events.list.adapter.BaseEventListAdapter;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Rows of the events shared with a connection, one under the other.
 */
public class TogetherEventListAdapter extends BaseEventListAdapter<EventListViewHolder> {

    private final User connectionUser;

    public TogetherEventListAdapter(User connectionUser, ArrayList<Event> togetherEventList,
                                    BaseRecyclerAdapter.ItemClickListener<Event> itemClickListener) {
        super(togetherEventList != null ? togetherEventList : new ArrayList<>(), itemClickListener);
        this.connectionUser = connectionUser;
    }

    public User getConnectionUser() {
        return connectionUser;
    }

    @Override
    protected EventListViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new EventListViewHolder(inflateHolderView(parent, initViewHolderLayoutId(viewType)));
    }
}
