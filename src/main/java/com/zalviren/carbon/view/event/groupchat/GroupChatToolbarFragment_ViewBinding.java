/*
 * Connects a GroupChatToolbarFragment's two view fields to views found by id under a root view,
 * and clears them again on unbind. The constructor must run on the UI thread once the layout
 * exists. Each lookup throws if its id is missing or the view has another type, so a layout that
 * drops an id fails at binding rather than later. Unbind may run only once.
 */
package com.zalviren.carbon.view.event.groupchat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.view.ChatKitEditText;

/**
 * Binds the chat's state layout and the text field inside the message input.
 */
public class GroupChatToolbarFragment_ViewBinding implements Unbinder {
    private GroupChatToolbarFragment target;

    @UiThread
    public GroupChatToolbarFragment_ViewBinding(GroupChatToolbarFragment target, View source) {
        this.target = target;
        // The quoted text names the field in the exception message when the lookup fails; the
        // state layout is bound before the input.
        target.multiStateFrameLayoutGroupChat = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutGroupChat, "field 'multiStateFrameLayoutGroupChat'", MultiStateFrameLayout.class);
        target.messageInput = Utils.findRequiredViewAsType(source, R.id.messageInput, "field 'messageInput'", ChatKitEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupChatToolbarFragment target = this.target;
        // A second unbind throws here, so each binding must be paired with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiStateFrameLayoutGroupChat = null;
        target.messageInput = null;
    }
}
