/*
 * Holds the views of one meeting row and can fill them from a session. The session id is converted
 * to a meeting id, that meeting is read from the given Realm, and its date, times, name, room and
 * note icon are shown in the supplied time zone. ButterKnife fills the view fields from the ids in
 * their annotations. The adapter writes to these public fields directly.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

/**
 * Holder class for meeting list item
 */

public class MeetingViewHolder extends BaseRecyclerViewHolder {

    /**
     * Public so the adapter can set row text without going through onBind.
     */
    @BindView(R.id.text_meeting_date)
    public TextView textMeetingDate;

    @BindView(R.id.text_start_time)
    public TextView textStartTime;

    @BindView(R.id.text_end_time)
    public TextView textEndTime;

    /**
     * Container for the room row; hiding it also hides textRoomName inside it.
     */
    @BindView(R.id.linear_room)
    public LinearLayout linearRoom;

    @BindView(R.id.text_room_name)
    public TextView textRoomName;

    @BindView(R.id.text_meeting_name)
    public TextView textMeetingName;

    @BindView(R.id.image_note)
    public ImageView imageNote;


    public MeetingViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * Bind data to the views in holder
     *
     * @param realm       - realm instance to read the meeting from
     * @param session     - session that hosts the meeting
     * @param eventTZ     - Event/Session time zone
     */
    public void onBind(Realm realm, Session session, String eventTZ) {
        // The zone comes from the caller, while the adapter formats with the meeting's own zone.
        // The same meeting can therefore show different clock times in the two places.
        String timeZone = eventTZ;
        long sessionId = session.getId();
        // The session id is not used as a meeting id directly; convertId maps it first, and
        // getMeeting may find nothing for the result.
        long meetingId = MeetingHelper.convertId(sessionId);
        Meeting meeting = MeetingHelper.getMeeting(realm, meetingId);
        // When no meeting is found, nothing is reset, so a recycled holder keeps the text and
        // visibility of the row it showed before.
        if (meeting != null) {
            long startTime = meeting.getStartTime();
            long endTime = MeetingHelper.getMeetingEndTime(meeting);

            // Display the meeting date, time and information with start and end date/time
            textMeetingDate.setText(DateHelper.formatDateInZone(startTime, "EEE, MMM d", timeZone));
            textStartTime.setText(DateHelper.formatDateInZone(startTime, "h:mm aaa", timeZone));
            textEndTime.setText(DateHelper.formatDateInZone(endTime, "h:mm aaa", timeZone));
            textMeetingName.setText(meeting.getName());

            String room = meeting.getLocation();
            if (TextUtilsFrame.isNotBlank(room)) {
                textRoomName.setText(room);
                linearRoom.setVisibility(View.VISIBLE);
            } else {
                linearRoom.setVisibility(View.GONE);
                // The text is cleared along with hiding the row, so a later bind that only makes
                // the row visible starts from an empty name.
                textRoomName.setText("");
            }

            // If meeting has a note, display note icon
            imageNote.setVisibility(TextUtilsFrame.isStringNotEmpty(meeting.getNote()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getSwipeView() {
        // The swiped view is chosen by the shared helper, not by this holder.
        return SwipeViewHelper.getSwipeView(this);
    }
}
