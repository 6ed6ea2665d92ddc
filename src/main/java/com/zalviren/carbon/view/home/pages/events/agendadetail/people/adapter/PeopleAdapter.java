/*
 * Attendee list adapter that keeps the paginated attendee behaviour of its base class and adds
 * swipe dismissal by handing each dismiss request to ItemDismissHelper together with the adapter
 * itself.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people.adapter;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BasePaginatedAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class PeopleAdapter extends BasePaginatedAttendeeAdapter<Attendee> {
    public PeopleAdapter(String headerCaption, ArrayList<Attendee> overrideItemList, BaseRecyclerAdapter.ItemClickListener<Attendee> itemClickListener, BaseRecyclerAdapter.ItemClickListener<Attendee> toDownstreamClickListener) {
        super(headerCaption, overrideItemList, itemClickListener, toDownstreamClickListener);
    }

    /**
     * Receives the from and to positions of the swipe gesture and returns the helper's boolean
     * result unchanged.
     */
    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        return ItemDismissHelper.dismissItem(this, fromPosition, toPosition);
    }
}
