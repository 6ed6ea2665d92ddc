package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.HeaderViewHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;

import java.util.ArrayList;

/**
 * Attendee adapter of a list loaded page by page; it keeps the total the backend reports, which
 * can be more than the rows loaded so far.
 */
public abstract class BasePaginatedAttendeeAdapter<AttendeeType extends AttendeeItem>
        extends BaseAttendeeAdapter<AttendeeType> {

    private long totalParticipantCount;

    public BasePaginatedAttendeeAdapter(String timezone, ArrayList<AttendeeType> itemList,
                                        BaseRecyclerAdapter.ItemClickListener<AttendeeType> itemClickListener,
                                        BaseRecyclerAdapter.ItemClickListener<AttendeeType> actionClickListener) {
        super(timezone, itemList, itemClickListener, actionClickListener);
    }

    /**
     * The text of the header rows: how many have joined, by the total the backend reports.
     */
    protected synchronized CharSequence getHeaderText() {
        return ResourceHelper.getFormattedString(R.string.joined_count, totalParticipantCount);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).textHeader.setText(getHeaderText());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public synchronized long getTotalParticipantCount() {
        return totalParticipantCount;
    }

    public synchronized void setTotalParticipantCount(long totalParticipantCount) {
        this.totalParticipantCount = totalParticipantCount;
    }
}
