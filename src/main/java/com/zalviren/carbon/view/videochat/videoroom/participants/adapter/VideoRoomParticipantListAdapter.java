package com.zalviren.carbon.view.videochat.videoroom.participants.adapter;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

/**
 * Attendee adapter for the video room participant list, sharing all behaviour of the base adapter
 * except dismiss handling.
 */
public class VideoRoomParticipantListAdapter extends BaseAttendeeAdapter<AttendeeItem> {


    /**
     * The time zone, item list and both click listeners go to the base constructor unchanged; the
     * list passed in is the one the base adapter holds.
     */
    public VideoRoomParticipantListAdapter(String timezone, ArrayList<AttendeeItem> items,
                                           BaseRecyclerAdapter.ItemClickListener<AttendeeItem> itemClickListener,
                                           BaseRecyclerAdapter.ItemClickListener<AttendeeItem> actionClickListener) {
        super(timezone, items, itemClickListener, actionClickListener);

    }

    // Delegates to the shared default dismiss handling.
    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        // The result of the helper is returned as is, so what counts as a dismissed item is
        // decided entirely by ItemDismissHelper.
        return ItemDismissHelper.dismissItem(this, fromPosition, toPosition);
    }

}
