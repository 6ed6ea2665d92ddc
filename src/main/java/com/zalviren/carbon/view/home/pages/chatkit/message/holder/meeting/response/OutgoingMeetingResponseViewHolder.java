/*
 * Shows an outgoing reply to a meeting offer as accepted or declined, read from the action that
 * the message's sender recorded in the message's action map.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting.response;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.entity.Action;
import com.stfalcon.chatkit.messages.MessageHolders;

/**
 * Outgoing answer to a meeting offer: accepted or declined, as the sender's meeting_response action
 * says.
 */
public class OutgoingMeetingResponseViewHolder extends MessageHolders.BaseOutcomingMessageViewHolder<Message> {

    private final TextView textResponse;

    public OutgoingMeetingResponseViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        textResponse = itemView.findViewById(R.id.text_meeting_response);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        // The action map is keyed by user id as a string, so the sender's numeric id is converted
        // before the lookup.
        final Action action = message.getActionMap().get(String.valueOf(message.getSenderId()));
        final Object accepted = action != null && action.getResult() != null
                ? action.getResult().get("meeting_response") : null;
        // Only a Boolean true counts as accepted. A missing action, result or key, or any other
        // value such as the string "true", shows declined.
        textResponse.setText(Boolean.TRUE.equals(accepted)
                ? R.string.meeting_response_accepted
                : R.string.meeting_response_declined);
    }
}
