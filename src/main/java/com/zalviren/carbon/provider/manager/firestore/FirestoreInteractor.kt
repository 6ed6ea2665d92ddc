package com.zalviren.carbon.provider.manager.firestore

import com.zalviren.carbon.model.chatkit.entity.TimeSolver
import com.google.firebase.firestore.CollectionReference
import io.reactivex.rxjava3.core.Single

/**
 * The chat's Firestore: where messages are kept, which group chat belongs to what, and the
 * server's time.
 */
interface FirestoreInteractor {

    /**
     * The id of the group chat of an event, or of one of its components, meetings or video rooms
     * when given.
     */
    fun getGroupChatId(
        eventId: Long,
        componentId: Long? = null,
        meetingId: Long? = null,
        groupChatId: String? = null,
        videoRoomId: Long? = null
    ): Single<String>

    /**
     * The id of the group chat of a session, else of a live stream: the chat the group chat screen
     * opens for that session or stream (its component and its id).
     */
    fun getGroupChatId(eventId: Long, sessionId: Long?, liveStreamId: Long?): Single<String>

    /**
     * The messages of all group chats of an event; each message names its chat in "chat_id".
     */
    fun getGroupChatMessagesCollectionRef(eventId: Long): CollectionReference

    /**
     * The messages of one conversation.
     */
    fun getMessagesCollectionRef(conversationId: String): CollectionReference

    /**
     * The one-to-one and group conversations of the chat; each names its members in "member_ids".
     */
    fun getConversationsCollectionRef(): CollectionReference

    /**
     * The chat's users, each in the document of its user id (whether it is online, for example).
     */
    fun getUsersCollectionRef(): CollectionReference

    /**
     * Writes the device's time and reads it back with the server's time of the write.
     */
    fun getTimeSolver(): Single<TimeSolver>
}
