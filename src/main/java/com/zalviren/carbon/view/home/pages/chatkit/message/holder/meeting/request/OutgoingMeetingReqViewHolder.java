/*
 * Binds an outgoing chat message that carries a meeting offer. The shared meeting helper fills the
 * title, time and place. A status line then reads answered once the meeting reports a response,
 * and waiting otherwise. The views are looked up once in the constructor and reused on every bind.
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
 * A meeting the user offered: the meeting, and whether it is still waiting for an answer.
 */
public class OutgoingMeetingReqViewHolder extends MessageHolders.BaseOutcomingMessageViewHolder<Message> {

    private final TextView textTitle;
    private final TextView textTime;
    private final TextView textLocation;
    private final TextView textStatus;

    public OutgoingMeetingReqViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        textTitle = itemView.findViewById(R.id.text_meeting_title);
        textTime = itemView.findViewById(R.id.text_meeting_time);
        textLocation = itemView.findViewById(R.id.text_meeting_location);
        textStatus = itemView.findViewById(R.id.text_meeting_status);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        final Meeting meeting = message.getMeeting();
        MeetingTextHelper.bindMeeting(meeting, textTitle, textTime, textLocation);
        // A null meeting counts as not responded, so the status reads waiting instead of the call
        // failing.
        textStatus.setText(meeting != null && meeting.isResponded()
                ? R.string.meeting_request_answered
                : R.string.meeting_request_waiting);
    }
}
