/*
 * Callback pair for outgoing group messages: implementers receive the message object when it is
 * created and when sending it fails.
 */
package com.zalviren.carbon.model.groupchat;

import com.zalviren.carbon.model.entity.GroupChatMessage;

/**
 * Told by GroupChatMessageStateHolder when an outgoing group message is created (state 1) and
 * when sending it failed (state 2).
 */
public interface GroupChatMessageStateListener {

    void onMessageCreated(GroupChatMessage message);

    void onMessageError(GroupChatMessage message);
}
