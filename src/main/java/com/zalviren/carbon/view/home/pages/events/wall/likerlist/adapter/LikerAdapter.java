/*
 * A paginated attendee adapter over MiniAttendee rows that starts from an empty ArrayList, hands
 * the timezone and both click listeners to its base class, and sends swipe dismissal to a shared
 * helper.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist.adapter;

import com.zalviren.carbon.model.entity.MiniAttendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BasePaginatedAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class LikerAdapter extends BasePaginatedAttendeeAdapter<MiniAttendee> {
    public LikerAdapter(String timezone, BaseRecyclerAdapter.ItemClickListener<MiniAttendee> clickListener, BaseRecyclerAdapter.ItemClickListener<MiniAttendee> otherClickListener) {
        super(timezone, new ArrayList<>(), clickListener, otherClickListener);
    }

    /**
     * Delegates to ItemDismissHelper with this adapter and the from/to positions, and returns the
     * helper's boolean unchanged.
     */
    @Override
    public boolean onItemDismiss(int from, int to) {
        return ItemDismissHelper.onItemDismiss(this, from, to);
    }


}
