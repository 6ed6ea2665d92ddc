/*
 * Connects MessageListToolbarFragment's messageInput, messagesList and multiStateFrameLayout
 * fields to the views with matching ids in the source view, and sets them back to null on unbind.
 * findRequiredViewAsType fails when a view is missing or has a different type, so the layout must
 * contain all three. unbind may run only once; a second call throws because target is already
 * null.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

/**
 * Binds the message input, the message list and its state layout, and clears them on unbind.
 */
public class MessageListToolbarFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private MessageListToolbarFragment target;

    @UiThread
    public MessageListToolbarFragment_ViewBinding(MessageListToolbarFragment target, View source) {
        this.target = target;

        target.messageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'messageInput'", MessageInput.class);
        target.messagesList = Utils.findRequiredViewAsType(source, R.id.message_list_chat, "field 'messagesList'", MessagesList.class);
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.message_list_multi_state_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListToolbarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageInput = null;
        target.messagesList = null;
        target.multiStateFrameLayout = null;
    }
}
