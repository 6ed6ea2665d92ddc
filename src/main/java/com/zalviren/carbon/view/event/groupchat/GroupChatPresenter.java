/*
 * Presenter contract for a group chat screen: opening and paging the chat, sending messages, and
 * acting on message authors, such as contacting them or adding and removing connections.
 */
package com.zalviren.carbon.view.event.groupchat;

import androidx.annotation.Nullable;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * An event's group chat: its messages live in Firestore under the event and the component (and the
 * session, live stream, item or video room) the chat belongs to.
 */
public interface GroupChatPresenter extends BaseToolbarFragmentPresenter<GroupChatView> {

    /**
     * Loads the latest page and listens for messages added, changed or deleted from now on.
     */
    void initChat(long eventId, long componentId, @Nullable Long sessionId, @Nullable Long liveStreamId,
                  @Nullable Long itemId, @Nullable Long videoRoomId, @Nullable String videoRoomName);

    /**
     * The page of messages older than createdAt.
     */
    void loadMore(long eventId, long componentId, long createdAt);

    /**
     * Returns whether the message was accepted for sending, so the input can be cleared.
     */
    boolean sendMessage(String text, long eventId, long componentId);

    /**
     * Opens the author of a message: the connection detail for a friend, the user dialog otherwise.
     */
    void checkAttendee(long eventId, long attendeeId);

    /**
     * Sends a message to the attendee; the screen shows a snackbar for either success or failure.
     */
    void contactAttendee(long eventId, long attendeeId, String message);

    void openMeWithEdit();

    /**
     * Only failures reach the screen, as a retry message.
     */
    void removeConnection(long userId);

    /**
     * The connection returned on success is not used; only errors reach the screen.
     */
    void addConnection(long userId);
}
