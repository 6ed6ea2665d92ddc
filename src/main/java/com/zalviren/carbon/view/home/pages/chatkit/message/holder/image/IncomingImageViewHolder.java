/*
 * Received picture messages of the app's Message type. All binding and layout are left to the chat
 * kit's incoming image holder.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.image;

import android.view.View;

import com.zalviren.carbon.model.chatkit.Message;
import com.stfalcon.chatkit.messages.MessageHolders;

/**
 * Incoming picture message; a click on it opens the picture zoomed.
 */
public class IncomingImageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<Message> {

    public IncomingImageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }
}
