/*
 * Backs the chat's Firestore contract: group chat ids come from the backend's FirestoreService,
 * itself delivered as a Single, while the session and live-stream overload first resolves a
 * component id from the local Realm and then asks the same way. Collection references are built
 * from fixed path segments on the default FirebaseFirestore, and the time solver writes, then
 * reads back, a document of the signed-in user.
 */
package com.zalviren.carbon.provider.manager.firestore

import com.zalviren.carbon.model.chatkit.entity.TimeSolver
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor
import com.zalviren.carbon.provider.network.service.FirestoreService
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.rxjava3.core.Single
import io.realm.Realm

class FirestoreInteractorImpl(
    private val firestoreServiceSingle: Single<FirestoreService>,
    private val userInteractor: UserInteractor,
    private val cryptoInteractor: CryptoInteractor
) : FirestoreInteractor {

    /**
     * Looked up on every access rather than kept in a field.
     */
    private val firestore: FirebaseFirestore
        get() = FirebaseFirestore.getInstance()

    /**
     * Asked from the backend, which keeps which chat belongs to what.
     */
    override fun getGroupChatId(
        eventId: Long,
        componentId: Long?,
        meetingId: Long?,
        groupChatId: String?,
        videoRoomId: Long?
    ): Single<String> {
        // singleOrError keeps the service's only item and fails the Single when it emits none or
        // more than one.
        return firestoreServiceSingle
            .flatMap { service ->
                service.getGroupChatId(eventId, componentId, meetingId, groupChatId, videoRoomId)
                    .singleOrError()
            }
            .map { response ->
                response[GROUP_CHAT_ID]
                    ?: throw NoSuchElementException("No group chat for event $eventId")
            }
    }

    /**
     * Asked as the group chat screen asks: the stored session's or stream's component, and its id
     * as the place.
     */
    override fun getGroupChatId(eventId: Long, sessionId: Long?, liveStreamId: Long?): Single<String> {
        // Runs on the subscribing thread; use closes the Realm, and only the component id and the
        // place id leave it as a Pair, which the next step passes as the meeting id. For session 0
        // and live stream 7 the live stream's component and 7 are used; a missing record or no
        // positive id throws NoSuchElementException.
        return Single.fromCallable {
            Realm.getDefaultInstance().use { realm ->
                if (sessionId != null && sessionId > 0) {
                    SessionHelper.getSession(realm, sessionId)?.let { it.componentId to sessionId }
                } else if (liveStreamId != null && liveStreamId > 0) {
                    RealmInteractorImpl.getAndCopyFromRealmById(realm, LiveStream::class.java, liveStreamId)
                        ?.let { it.componentId to liveStreamId }
                } else {
                    null
                }
            } ?: throw NoSuchElementException("No stored session $sessionId or live stream $liveStreamId")
        }.flatMap { (componentId, placeId) -> getGroupChatId(eventId, componentId, placeId, null, null) }
    }

    override fun getGroupChatMessagesCollectionRef(eventId: Long): CollectionReference {
        // Path events/{eventId}/group_chat_messages, one collection for all group chats of the
        // event.
        return firestore.collection(EVENTS).document(eventId.toString()).collection(GROUP_CHAT_MESSAGES)
    }

    override fun getMessagesCollectionRef(conversationId: String): CollectionReference {
        // Path conversations/{conversationId}/messages, under the conversation's document in the
        // collection below.
        return firestore.collection(CONVERSATIONS).document(conversationId).collection(MESSAGES)
    }

    override fun getConversationsCollectionRef(): CollectionReference {
        return firestore.collection(CONVERSATIONS)
    }

    override fun getUsersCollectionRef(): CollectionReference {
        return firestore.collection(USERS)
    }

    /**
     * The document is the signed-in user's own, so each user corrects against a fresh write.
     */
    override fun getTimeSolver(): Single<TimeSolver> {
        return Single.create { emitter ->
            val document = firestore.collection(TIME_SOLVER)
                .document(SessionManager.getCurrentUser().id.toString())
            // The device time is stored in whole seconds, so 12_345_678 ms becomes 12_345; the
            // server fills in timestamp when it applies the write.
            val data = hashMapOf<String, Any>(
                "user_timestamp" to System.currentTimeMillis() / 1000,
                "timestamp" to FieldValue.serverTimestamp()
            )
            // The read is chained after the write, so a failed write skips it and reaches the
            // failure listener.
            document.set(data)
                .continueWithTask { task ->
                    if (!task.isSuccessful) throw task.exception ?: IllegalStateException("Time write failed")
                    document.get()
                }
                .addOnSuccessListener { snapshot ->
                    val timeSolver = snapshot.toObject(TimeSolver::class.java)
                    // toObject gives null for a document that does not exist, which fails the
                    // Single.
                    if (timeSolver != null) emitter.onSuccess(timeSolver)
                    else emitter.onError(NullPointerException("Time solver document is empty"))
                }
                .addOnFailureListener { e -> if (!emitter.isDisposed) emitter.onError(e) }
        }
    }

    /**
     * Firestore path segments and the backend response key; changing one points the app at other
     * data.
     */
    companion object {
        private const val GROUP_CHAT_ID = "group_chat_id"
        private const val EVENTS = "events"
        private const val GROUP_CHAT_MESSAGES = "group_chat_messages"
        private const val CONVERSATIONS = "conversations"
        private const val MESSAGES = "messages"
        private const val USERS = "users"
        private const val TIME_SOLVER = "time_solver"
    }
}
