/*
 * Declares what the message screen asks of its presenter: fetching messages a page at a time and
 * listening for new ones, sending and deleting messages, typing status, taking or choosing a
 * picture and handling the result, and meeting and video chat actions.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.content.Intent;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.view.home.pages.chatkit.message.base.BaseMessageListToolbarPresenter;

import java.util.List;

/**
 * One conversation's messages: pages them in from Firestore, sends text and pictures, and handles
 * meeting requests and video chat requests posted in the conversation.
 */
public interface MessageListToolbarPresenter extends BaseMessageListToolbarPresenter<MessageListToolbarView> {

    /**
     * Messages created before maxCreatedAt and after minCreatedAt, newest first, one page.
     */
    void fetchMessageList(String conversationId, long maxCreatedAt, long minCreatedAt);

    /**
     * listenForNewMessages also starts listening for messages added from now on.
     */
    void fetchMessageList(String conversationId, long maxCreatedAt, long minCreatedAt, boolean listenForNewMessages);

    /**
     * The largest number of messages that one fetchMessageList call returns.
     */
    int getItemPerPage();

    void sendTextMessage(String conversationId, String text);

    void updateTypingStatus(String conversationId, boolean isTyping);

    void deleteMessages(String conversationId, List<Message> messages);

    void takePhoto();

    void chooseFromLibrary();

    /**
     * Receives the camera and picture picker results; the implementation ignores other request
     * codes.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void proposeMeeting(Conversation conversation);

    void respondMeeting(String conversationId, Message message, boolean isAccept);

    void sendVideoChatRequest(Conversation conversation);

    void joinVideoChat(Conversation conversation, Message message);
}
