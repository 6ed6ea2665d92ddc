/*
 * Incoming text bubble whose binding comes wholly from the chat library's incoming text holder,
 * typed to the app's Message model, with nothing added.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.text;

import android.view.View;

import com.zalviren.carbon.model.chatkit.Message;
import com.stfalcon.chatkit.messages.MessageHolders;

/**
 * Incoming text message: the text in its bubble, with its time.
 */
public class IncomingTextViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message> {

    public IncomingTextViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }
}
