/*
 * Adapts the attendee list adapter to connection requests. It picks each row's action button
 * background from the connection's pending state and gives every item the same add icon and label.
 * A swipe on a row becomes a call to the dismiss listener given to the constructor.
 */
package com.zalviren.carbon.view.home.pages.connections.requests.adapter;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class RequestAdapter extends BaseAttendeeAdapter<Connection> {

    private BaseRecyclerAdapter.ItemClickListener<Connection> itemDismissListener;

    /**
     * The timezone, the list, and the main and action listeners go to the base adapter, and only
     * the dismiss listener is kept here.
     */
    public RequestAdapter(String timezone, ArrayList<Connection> itemList, BaseRecyclerAdapter.ItemClickListener<Connection> mainItemClickListener, BaseRecyclerAdapter.ItemClickListener<Connection> itemActionListener, BaseRecyclerAdapter.ItemClickListener<Connection> itemDismissListener) {
        super(timezone, itemList, mainItemClickListener, itemActionListener);
        this.itemDismissListener = itemDismissListener;
    }

    @Override
    protected int initActionIconBackgroundResId(Connection item) {
        // Pending connections get bg_rounded_attendee_action, and every other connection gets the
        // _sent variant.
        return item.isPending() ? R.drawable.bg_rounded_attendee_action : R.drawable.bg_rounded_attendee_action_sent;
    }

    @Override
    protected int initPendingDrawableRes(Connection item) {
        return R.drawable.ic_add_dark_grey;
    }

    @Override
    protected int initPendingTextRes(Connection item) {
        return R.string.add;
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        // This two-position overload delegates to ItemDismissHelper.moveItem and returns its
        // result.
        return ItemDismissHelper.moveItem(this, fromPosition, toPosition);
    }

    @Override
    public boolean onItemDismiss(int position) {
        // Passes the position, the dismiss listener and itemList to ListUtils.performItemClick,
        // and always reports the swipe as handled.
        ListUtils.performItemClick(position, itemDismissListener, itemList);
        return true;
    }

}
