/*
 * Reuses the attendee row adapter for Connection items, with one listener for a row click and
 * another for the row's action control.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.adapter;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The member rows of a conversation, drawn as attendee rows.
 */
public class MemberListAdapter extends BaseAttendeeAdapter<Connection> {

    public MemberListAdapter(String timezone, ArrayList<Connection> itemList,
                             BaseRecyclerAdapter.ItemClickListener<Connection> itemClickListener,
                             BaseRecyclerAdapter.ItemClickListener<Connection> actionClickListener) {
        // All four values go to the base adapter unchanged.
        super(timezone, itemList, itemClickListener, actionClickListener);
    }
}
