/*
 * Binds a received meeting request: the meeting's text goes through MeetingTextHelper, and the
 * accept and decline buttons are shown only while the meeting is unanswered.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.request;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.MeetingTextHelper;
import com.stfalcon.chatkit.messages.MessageHolders;

/**
 * A meeting offered to the user: the meeting, and accept and decline buttons until it is answered.
 */
public class IncomingMeetingReqViewHolder extends MessageHolders.BaseIncomingMessageViewHolder<Message> {

    private final TextView textTitle;
    private final TextView textTime;
    private final TextView textLocation;
    private final View acceptButton;
    private final View declineButton;

    public IncomingMeetingReqViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        // The text views may be null if the layout lacks their ids, which bindMeeting tolerates.
        // The two buttons are used without a null check, so they must exist in the layout.
        textTitle = itemView.findViewById(R.id.text_meeting_title);
        textTime = itemView.findViewById(R.id.text_meeting_time);
        textLocation = itemView.findViewById(R.id.text_meeting_location);
        acceptButton = itemView.findViewById(R.id.accept_button);
        declineButton = itemView.findViewById(R.id.decline_button);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        final Meeting meeting = message.getMeeting();
        MeetingTextHelper.bindMeeting(meeting, textTitle, textTime, textLocation);
        // With no meeting, or with one already answered, both buttons are hidden. Both are set on
        // every bind, so a recycled row never keeps stale buttons.
        final int buttonVisibility = meeting != null && !meeting.isResponded() ? View.VISIBLE : View.GONE;
        acceptButton.setVisibility(buttonVisibility);
        declineButton.setVisibility(buttonVisibility);
    }
}
