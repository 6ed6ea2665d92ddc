/*
 * initChat first resolves the chat's Firestore id. It then loads and shows the newest page, and
 * only after that starts a snapshot listener for messages updated since the chat opened. loadMore
 * pages backwards by created_at using the resolved id, and sendMessage adds a document to the
 * event's message collection. Before any message reaches the view, withSenders fetches its author.
 * The listener is replaced each time initChat runs and is removed when the view detaches. Every Rx
 * subscription goes through addDisposable.
 */
package com.zalviren.carbon.view.event.groupchat

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.model.entity.Connection
import com.zalviren.carbon.model.entity.GroupChatMessage
import com.zalviren.carbon.provider.helper.ChatHelper
import com.zalviren.carbon.provider.helper.AttendeeHelper
import com.zalviren.carbon.provider.helper.ConnectionHelper
import com.zalviren.carbon.provider.helper.FirestoreHelper
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.view.home.pages.events.wall.WallUserActions
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.provider.widget.FrameSingleObserver
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Reads a group chat's messages from Firestore page by page (newest first, shown oldest first),
 * listens for the ones written after the chat opened, and writes the user's messages.
 */
class GroupChatPresenterImpl(
    private val eventInteractor: EventInteractor,
    private val attendeeInteractor: AttendeeInteractor,
    private val connectionInteractor: ConnectionInteractor,
    private val firestoreInteractor: FirestoreInteractor,
    private val telemetry: CarbonTelemetryListener
) : BaseToolbarFragmentPresenterImpl<GroupChatView>(), GroupChatPresenter {

    /**
     * Null until initChat has resolved the chat; sending and paging need it.
     */
    private var chatId: String? = null
    /**
     * These ids and the room name from initChat are kept only to choose which telemetry counter a
     * sent message feeds.
     */
    private var sessionId: Long? = null
    private var liveStreamId: Long? = null
    private var itemId: Long? = null
    private var videoRoomId: Long? = null
    private var videoRoomName: String? = null
    /**
     * The live snapshot listener. At most one exists, because each new one removes the old one
     * first.
     */
    private var listenerRegistration: ListenerRegistration? = null
    /**
     * Stops page loads from overlapping. It is reset on both success and failure.
     */
    private var isLoadingMore = false

    override fun initChat(
        eventId: Long, componentId: Long, sessionId: Long?, liveStreamId: Long?,
        itemId: Long?, videoRoomId: Long?, videoRoomName: String?
    ) {
        this.sessionId = sessionId
        this.liveStreamId = liveStreamId
        this.itemId = itemId
        this.videoRoomId = videoRoomId
        this.videoRoomName = videoRoomName
        // Removes any listener left from an earlier chat before the new one loads, so its messages
        // stop arriving.
        removeListener()
        view.onLoadState()

        // The chat opens from now on: older messages come by page, newer ones through the listener.
        val openedAt = ChatHelper.getNowForChat()
        // The screen passes -1 for the ids it was not opened with: the chat is of the first id given.
        val placeId = listOf(sessionId, liveStreamId, itemId).firstOrNull { it != null && it > 0 }
        // Resolves the chat id, fetches the newest page and its senders, then pairs the id with
        // the messages for the main thread. With sessionId -1, liveStreamId 12 and itemId null,
        // placeId is 12. With all three at -1 or null, placeId is null.
        addDisposable(firestoreInteractor.getGroupChatId(eventId, componentId, placeId, null, videoRoomId)
            .flatMap { chatId ->
                this.chatId = chatId
                // The id is stored as soon as it is resolved, before the page loads, so a failed
                // page still leaves sending and paging usable.
                toSingle(pageQuery(eventId, chatId).get())
                    .flatMap { withSenders(eventId, FirestoreHelper.getList(GroupChatMessage::class.java, it)) }
                    .map { chatId to it }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FrameSingleObserver<Pair<String, List<GroupChatMessage>>>() {
                override fun onSuccess(result: Pair<String, List<GroupChatMessage>>) {
                    super.onSuccess(result)
                    val messages = ArrayList(result.second)
                    if (messages.isEmpty()) {
                        view?.onNoDataState()
                    } else {
                        // The first page is added with all four flags true. loadMore and the
                        // listener use other combinations for older and newer messages.
                        view?.addItems(messages, true, true, true)
                    }
                    // openedAt was taken before the page query. A message written while the page
                    // loads is therefore delivered by the listener, and if the page already holds
                    // it, the listener finds it in the view's list and updates it instead of
                    // adding a copy.
                    listenForChanges(eventId, result.first, openedAt)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.error(TAG, "initChat: ", e)
                    // No listener is started after a failure, so no new messages arrive until
                    // initChat runs again.
                    view?.onErrorState()
                }
            }))
    }

    override fun loadMore(eventId: Long, componentId: Long, createdAt: Long) {
        // Paging does nothing until initChat has resolved the chat.
        val chatId = chatId ?: return
        if (isLoadingMore) {
            return
        }
        isLoadingMore = true
        // Asks for created_at strictly below the given time. If the oldest shown message is at
        // 1,000, the next page holds the newest messages before 1,000, at most MESSAGE_PER_PAGE of
        // them.
        addDisposable(toSingle(pageQuery(eventId, chatId).whereLessThan("created_at", createdAt).get())
            .flatMap { withSenders(eventId, FirestoreHelper.getList(GroupChatMessage::class.java, it)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FrameSingleObserver<List<GroupChatMessage>>() {
                override fun onSuccess(result: List<GroupChatMessage>) {
                    super.onSuccess(result)
                    isLoadingMore = false
                    val messages = ArrayList(result)
                    // An empty page adds nothing, and the view gets no end-of-list signal from
                    // here.
                    if (messages.isNotEmpty()) {
                        view?.addItems(messages, false, false, true)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isLoadingMore = false
                    Logger.error(TAG, "loadMore: ", e)
                }
            }))
    }

    override fun sendMessage(text: String, eventId: Long, componentId: Long): Boolean {
        // Read once into a local so that the null check holds for the rest of the method.
        val chatId = chatId
        val attendee = AttendeeHelper.getMyEventAttendee(eventId)
        // Nothing is sent before the chat is resolved, for a blank text, or without an attendee.
        if (chatId == null || attendee == null || !TextUtilsFrame.isStringNotEmpty(text.trim())) {
            return false
        }
        // Builds the base message for this chat and author, sets its text, and adds it to the
        // event's collection. onSuccess only records telemetry; nothing is added to the view from
        // this call.
        addDisposable(FirestoreHelper.createBaseGroupChatMessageAsync(chatId, attendee.id)
            .flatMap { message ->
                message.body = text
                toSingle(firestoreInteractor.getGroupChatMessagesCollectionRef(eventId).add(message))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FrameSingleObserver<Any>() {
                override fun onSuccess(value: Any) {
                    super.onSuccess(value)
                    trackMessage(componentId)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.error(TAG, "sendMessage: ", e)
                    // The text goes back into the input so the user can send it again.
                    view?.fillBackMessageInput(text)
                    view?.showSnackbarError(R.string.please_try_again)
                }
            }))
        // True means the send was started, not that it succeeded. A later failure puts the text
        // back into the input.
        return true
    }

    /**
     * Gets the author through getOrFetchAttendeeAsync off the main thread, then opens one screen
     * or the other depending on whether a connection exists for that user.
     */
    override fun checkAttendee(eventId: Long, attendeeId: Long) {
        addDisposable(AttendeeHelper.getOrFetchAttendeeAsync(eventId, attendeeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FrameSingleObserver<Attendee>() {
                override fun onSuccess(attendee: Attendee) {
                    super.onSuccess(attendee)
                    val connection: Connection? = ConnectionHelper.getConnectionByUser(attendee.user)
                    if (connection != null) {
                        view?.openConnectionDetail(eventId, connection.id)
                    } else {
                        view?.openUserDialog(eventId, attendee)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.error(TAG, "checkAttendee: ", e)
                    view?.showSnackbarError(R.string.please_try_again)
                }
            }))
    }

    /**
     * Runs the contact request on the io scheduler; success and failure each end in a snackbar.
     */
    override fun contactAttendee(eventId: Long, attendeeId: Long, message: String) {
        addDisposable(attendeeInteractor.contact(eventId, attendeeId, message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FrameCompletableObserver() {
                override fun onComplete() {
                    view?.showSnackbar(R.string.contact_message_sent)
                }

                override fun onError(e: Throwable) {
                    Logger.error(TAG, "contactAttendee: ", e)
                    view?.showSnackbarError(R.string.please_try_again)
                }
            }))
    }

    override fun openMeWithEdit() {
        // Outside the home screen the app goes home first, and the Me page is asked for once the
        // home screen is there; not held by this presenter, which going home ends.
        WallUserActions.openMeWithEdit(view, view.baseActivity, { view.goToHome() }, eventBusManager)
    }

    override fun removeConnection(userId: Long) {
        addDisposable(connectionInteractor.removeConnection(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FrameCompletableObserver() {
                override fun onError(e: Throwable) {
                    Logger.error(TAG, "removeConnection: ", e)
                    view?.showSnackbarError(R.string.please_try_again)
                }
            }))
    }

    override fun addConnection(userId: Long) {
        addDisposable(connectionInteractor.addConnection(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FrameSingleObserver<Connection>() {
                override fun onError(e: Throwable) {
                    Logger.error(TAG, "addConnection: ", e)
                    view?.showSnackbarError(R.string.please_try_again)
                }
            }))
    }

    /**
     * The listener is removed before the base class detaches the view, so snapshots stop with the
     * screen.
     */
    override fun detachView(retainInstance: Boolean) {
        removeListener()
        super.detachView(retainInstance)
    }

    /**
     * The newest page of the chat's undeleted messages; the view shows them oldest first.
     */
    private fun pageQuery(eventId: Long, chatId: String): Query =
        firestoreInteractor.getGroupChatMessagesCollectionRef(eventId)
            .whereEqualTo("chat_id", chatId)
            .whereEqualTo("deleted_at", -1)
            .orderBy("created_at", Query.Direction.DESCENDING)
            .limit(FirestoreHelper.MESSAGE_PER_PAGE.toLong())

    /**
     * Messages written or changed after openedAt: a new one is added, a changed one updated and a
     * deleted one (deleted_at set) removed.
     */
    @Synchronized
    private fun listenForChanges(eventId: Long, chatId: String, openedAt: Long) {
        // Replaces any earlier registration so that only one listener feeds the view.
        removeListener()
        // Reads only documents whose updated_at is after openedAt, ordered by that same field, as
        // Firestore requires for a range filter. Unlike the page query, this one does not filter
        // on deleted_at, so deletions arrive as changes.
        listenerRegistration = firestoreInteractor.getGroupChatMessagesCollectionRef(eventId)
            .whereEqualTo("chat_id", chatId)
            .orderBy("updated_at")
            .whereGreaterThan("updated_at", openedAt)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // An error is only logged, and this call brings no changes to the view.
                    Logger.error(TAG, "listenForChanges: ", e)
                    return@addSnapshotListener
                }
                val added = ArrayList<GroupChatMessage>()
                val updated = ArrayList<GroupChatMessage>()
                val deletedIds = ArrayList<String>()
                FirestoreHelper.initDocumentChangeList(snapshot, object : FirestoreHelper.DocumentChangeListener {
                    override fun onDocumentChange(documentChange: DocumentChange) {
                        // A document that can't be read as a message is skipped.
                        val message = FirestoreHelper.toObject(GroupChatMessage::class.java, documentChange.document)
                            ?: return
                        when {
                            // A set deleted_at or a removed document is deleted by id. Otherwise,
                            // a message already in the view's list by GroupChatMessage.equals is
                            // updated, and any other is added. With no view, every remaining
                            // message counts as added.
                            message.deletedAt != -1L || DocumentChange.Type.REMOVED == documentChange.type -> deletedIds.add(message.id)
                            view?.itemList?.contains(message) == true -> updated.add(message)
                            else -> added.add(message)
                        }
                    }
                })
                if (added.isNotEmpty()) {
                    // New messages wait for their senders before being added, so they reach the
                    // view after the updates and deletions from the same snapshot.
                    addDisposable(withSenders(eventId, added)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ view?.addItems(ArrayList(it), true, false, true) },
                            { Logger.error(TAG, "listenForChanges: ", it) }))
                }
                view?.let {
                    if (updated.isNotEmpty()) it.updateItems(updated)
                    if (deletedIds.isNotEmpty()) it.deleteItemsWithId(deletedIds)
                }
            }
    }

    /**
     * The messages, once the senders not stored yet are fetched as their attendees and stored; a
     * sender that can't be fetched stays unknown.
     */
    private fun withSenders(eventId: Long, messages: List<GroupChatMessage>): Single<List<GroupChatMessage>> =
        Observable.fromIterable(messages.map { it.attendeeId }.distinct())
            .concatMapCompletable { AttendeeHelper.getOrFetchAttendeeAsync(eventId, it).ignoreElement().onErrorComplete() }
            .subscribeOn(Schedulers.io())
            .toSingleDefault(messages)

    /**
     * Synchronized together with listenForChanges, so replacing and removing the registration
     * can't interleave.
     */
    @Synchronized
    private fun removeListener() {
        // The field is cleared after remove, so a second call does nothing.
        listenerRegistration?.remove()
        listenerRegistration = null
    }

    /**
     * Counts the message against what the chat belongs to: a session, live stream, item or video
     * room.
     */
    private fun trackMessage(componentId: Long) {
        // The first id above 0 wins, in the same order as initChat's placeId: with sessionId 5 and
        // itemId 7, only a session message is counted. The video room is counted only when none of
        // the other three is positive, for any non-null room id, with an empty name if none was
        // given.
        sessionId?.takeIf { it > 0 }?.let { addDisposable(telemetry.trackSessionChatMessage(it)); return }
        liveStreamId?.takeIf { it > 0 }?.let { addDisposable(telemetry.trackLiveStreamChatMessage(it)); return }
        itemId?.takeIf { it > 0 }?.let { addDisposable(telemetry.trackItemChatMessage(it)); return }
        videoRoomId?.let { addDisposable(telemetry.trackVideoRoomChatMessage(componentId, it, videoRoomName ?: "")) }
    }

    /**
     * Turns a Play services Task into a Single that emits once, from the task's success or failure
     * listener. After disposal nothing is emitted, but the task itself keeps running.
     */
    private fun <T : Any> toSingle(task: Task<T>): Single<T> = Single.create { emitter ->
        task.addOnSuccessListener { if (!emitter.isDisposed) emitter.onSuccess(it) }
            .addOnFailureListener { if (!emitter.isDisposed) emitter.onError(it) }
    }
}
