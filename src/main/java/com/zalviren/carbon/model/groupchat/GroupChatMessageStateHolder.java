/*
 * Keeps the most recently created group chat message and reports state changes to an optional
 * listener: state 1 when created, state 2 on error. The shared message field is written by
 * onMessageCreated and read by onMessageError, and both are synchronized, so error handling
 * applies to the last message created.
 */
package com.zalviren.carbon.model.groupchat;

import com.zalviren.carbon.model.entity.GroupChatMessage;
import com.drarerex.frame.provider.utils.ListUtils;

import io.reactivex.rxjava3.core.Single;

public class GroupChatMessageStateHolder {

    private final GroupChatMessageStateListener groupChatMessageStateListener;

    private GroupChatMessage message;

    public GroupChatMessageStateHolder(GroupChatMessageStateListener groupChatMessageStateListener) {
        this.groupChatMessageStateListener = groupChatMessageStateListener;
    }

    /**
     * The stored message and the returned one each come from ListUtils.copyObject; the state is
     * set to 1 only when a listener exists.
     */
    public synchronized GroupChatMessage onMessageCreated(GroupChatMessage message) {
        this.message = ListUtils.copyObject(message, GroupChatMessage.class);
        if (groupChatMessageStateListener != null) {
            this.message.setMessageState(1);
            groupChatMessageStateListener.onMessageCreated(this.message);
        }
        return ListUtils.copyObject(this.message, GroupChatMessage.class);
    }

    /**
     * Single.create defers the work until subscription and emits the result of onMessageCreated.
     */
    public Single<GroupChatMessage> onMessageCreatedAsync(GroupChatMessage message) {
        return Single.create(emitter -> {
            emitter.onSuccess(onMessageCreated(message));
        });
    }

    public synchronized void onMessageError() {
        // No-op until onMessageCreated has run at least once.
        if (message != null) {
            if (groupChatMessageStateListener != null) {
                message.setMessageState(2);
                groupChatMessageStateListener.onMessageError(message);
            }
        }
    }

    /**
     * Runs the error notification when subscribed, then always emits the given throwable as an
     * error.
     */
    public Single<GroupChatMessage> onMessageErrorAsync(Throwable throwable) {
        return Single.create(emitter -> {
            onMessageError();
            emitter.onError(throwable);
        });
    }
}
