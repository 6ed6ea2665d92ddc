/*
 * Participant list adapter for a single session that behaves like PeopleAdapter, except for the
 * header of a capacity-limited session. For such a session the header shows the joined count
 * against the session's capacity. The session is looked up again by its id each time the header
 * text is built.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people.adapter;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class SessionParticipantsAdapter extends PeopleAdapter{

    /**
     * The id is used for a fresh SessionHelper lookup on every header build rather than caching a
     * Session object.
     */
    private final long sessionId;

    public SessionParticipantsAdapter(String headerCaption, long sessionId, ArrayList<Attendee> overrideItemList, BaseRecyclerAdapter.ItemClickListener<Attendee> itemClickListener, BaseRecyclerAdapter.ItemClickListener<Attendee> toDownstreamClickListener) {
        super(headerCaption, overrideItemList, itemClickListener, toDownstreamClickListener);
        this.sessionId = sessionId;
    }


    @Override
    protected synchronized CharSequence getHeaderText() {
        Session session = SessionHelper.getSession(sessionId);
        // A missing session, or one without a limit, falls through to the base header.
        if (session != null && session.isSessionLimited()) {
            final int capacity = session.getCapacity();
            // The %1$d placeholder of joined_count becomes %1$s because the argument is already a
            // String formatted by session_attendee_count from getTotalParticipantCount() and the
            // capacity. A %d given a String would throw IllegalFormatConversionException.
            return String.format(ResourceHelper.getString(R.string.joined_count).replace("%1$d", "%1$s"),
                    ResourceHelper.getFormattedString(R.string.session_attendee_count, getTotalParticipantCount(), capacity));
        }

        return super.getHeaderText();
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        return ItemDismissHelper.dismissItem(this, fromPosition, toPosition);
    }
}
