/*
 * Shows a list of meetings, one row per item from the base adapter's item list. Each row is
 * inflated from item_meeting and filled with the meeting's date, start and end time (formatted in
 * the meeting's own time zone), its name, an optional room row and a note icon. Swipe-dismissal is
 * handed to a shared helper.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

/**
 * Adapter for the meeting list
 */

public class MeetingAdapter extends BaseRecyclerAdapter<Meeting, MeetingViewHolder> {
    public MeetingAdapter(ItemClickListener<Meeting> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected MeetingViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new MeetingViewHolder(inflateHolderView(parent, R.layout.item_meeting));
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingViewHolder holder, int position) {
        Logger.verbose(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        // itemList belongs to the base adapter; position must be a valid index into it.
        Meeting itemData = itemList.get(position);

        String timeZone = itemData.getTimezone();
        long startTime = itemData.getStartTime();
        // The end time is not read from a stored field; MeetingHelper derives it from the meeting.
        long endTime = MeetingHelper.getMeetingEndTime(itemData);

        // Display the meeting date, time and information with start and end date/time
        holder.textMeetingDate.setText(DateHelper.formatDateInZone(startTime, "EEE, MMM d", timeZone));
        holder.textStartTime.setText(DateHelper.formatDateInZone(startTime, "h:mm aaa", timeZone));
        holder.textEndTime.setText(DateHelper.formatDateInZone(endTime, "h:mm aaa", timeZone));
        holder.textMeetingName.setText(itemData.getName());

        String room = itemData.getLocation();
        // Holders are recycled, so both branches set visibility and text; otherwise a row with no
        // location could show the room of a meeting bound earlier.
        if (TextUtilsFrame.isNotBlank(room)) {
            holder.textRoomName.setText(room);
            holder.linearRoom.setVisibility(View.VISIBLE);
        } else {
            holder.linearRoom.setVisibility(View.GONE);
            holder.textRoomName.setText("");
        }

        // Visibility is set on every bind for the same recycling reason, so a stale note icon
        // never carries over.
        holder.imageNote.setVisibility(TextUtilsFrame.isStringNotEmpty(itemData.getNote()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        // Returns the helper's result unchanged.
        return ItemDismissHelper.onItemDismiss(this, fromPosition, toPosition);
    }
}
