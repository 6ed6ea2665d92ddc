/*
 * Binds a chat message that announces a video chat, in either direction, since it extends the base
 * holder rather than an incoming or outgoing one. It sets the time, a started or ended label taken
 * from the video chat's availability, and the join button's visibility.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.videochat;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.entity.FirestoreVideoChat;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.DateFormatter;

/**
 * A video chat started in the conversation, incoming or outgoing: its join button shows while the
 * video chat runs, unless the list is shown inside that video chat.
 */
public class VideoChatRequestViewHolder extends MessageHolders.BaseMessageViewHolder<Message> {

    private final TextView textTime;
    private final TextView textRequest;
    private final View joinButton;

    public VideoChatRequestViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        textTime = itemView.findViewById(R.id.messageTime);
        textRequest = itemView.findViewById(R.id.text_video_chat_request);
        joinButton = itemView.findViewById(R.id.button_video_chat_request_join);
    }

    @Override
    public void onBind(Message message) {
        // The layout may lack a time view, so the time is set only when one was found.
        if (textTime != null) {
            textTime.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
        }
        final FirestoreVideoChat videoChat = message.getVideoChat();
        final boolean isAvailable = videoChat != null && videoChat.isAvailable();
        textRequest.setText(isAvailable ? R.string.video_chat_request_started : R.string.video_chat_request_ended);
        // Shown only while the chat is available and the message did not come from inside the
        // video chat. A null video chat hides the button, and the short-circuit keeps
        // isFromVideoChat from being called on null.
        joinButton.setVisibility(isAvailable && !videoChat.isFromVideoChat() ? View.VISIBLE : View.GONE);
    }
}
