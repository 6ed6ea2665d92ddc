/*
 * Presenter for a stream player screen. initFlow reads a stream record from Realm, choosing the
 * type by caller kind, and keeps it with the item that owns the attendee tools. It then tells the
 * view to start the player and the tools and begins badge observation. Badge observation attaches
 * a Firestore chat listener and realtime-database Q&A and polling listeners, and each of these
 * lights its button badge when new content arrives. Event-bus handlers either refresh the tools or
 * remove the user, a one-minute ticker reports watching telemetry, and detachView tears down all
 * listeners and the ticker. Most methods are @Synchronized on this presenter, so handlers and
 * listener bookkeeping share one lock.
 */
package com.zalviren.carbon.view.amazon

import android.util.Log

import com.zalviren.carbon.R
import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.entity.Poll
import com.zalviren.carbon.model.entity.Question
import com.zalviren.carbon.model.entity.StreamLiveData
import com.zalviren.carbon.model.entity.StreamReplayData
import com.zalviren.carbon.model.entity.realtime.RealTime
import com.zalviren.carbon.model.event.UpdateComponentEvent
import com.zalviren.carbon.model.event.UpdateLiveStreamEvent
import com.zalviren.carbon.model.event.UpdateSessionEvent
import com.zalviren.carbon.model.response.WatcherResponse
import com.zalviren.carbon.provider.helper.ChatHelper
import com.zalviren.carbon.provider.helper.ComponentHelper
import com.zalviren.carbon.provider.helper.FirestoreHelper
import com.zalviren.carbon.provider.helper.PollingHelper
import com.zalviren.carbon.provider.helper.QAHelper
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.google.common.eventbus.Subscribe
import com.google.firebase.database.DatabaseReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.ListenerRegistration
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.provider.widget.FrameSingleObserver
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm

import java.util.concurrent.TimeUnit

/**
 * firestoreInteractor serves the group chat lookups, eventInteractor supplies the realtime
 * database root and the watcher request, and telemetryListener receives the per-minute watching
 * reports.
 */
class AmazonPlayerActivityPresenterImpl(
    private val firestoreInteractor: FirestoreInteractor,
    private val eventInteractor: EventInteractor,
    private val telemetryListener: CarbonTelemetryListener
) : BaseActivityPresenterImpl<AmazonPlayerActivityView>(), AmazonPlayerActivityPresenter {

    /**
     * Created on first use and registered once through addDisposable, so clearing it stops the
     * ticker while the holder stays tracked by the base presenter.
     */
    private var trackUptimeDisposable: CompositeDisposable? = null

    /**
     * Stays -1 until initFlow accepts a positive value; initFlow treats 1 as a live stream and 2
     * as a session.
     */
    private var streamCaller = -1
    /**
     * sendStreamWatcher sends this id, so it is -1 if initFlow rejected its input.
     */
    private var streamId: Long = -1L
    /**
     * In the session branch of initFlow, true loads StreamReplayData and false loads
     * StreamLiveData.
     */
    private var isRecording = false

    /**
     * Only passStreamResult sets this, and only when both values are non-null.
     */
    private var streamItem: StreamItem? = null
    /**
     * Can later be replaced by handleUpdateLiveStreamEvent or handleUpdateSessionEvent with
     * fresher data.
     */
    private var attendeeInteractionItem: AttendeeInteractionItem? = null

    /**
     * Each of these three handles is null while its badge source is not observed; the matching
     * remove method resets it.
     */
    private var listenerRegistrationChat: ListenerRegistration? = null
    private var databaseReferenceQA: DatabaseReference? = null
    private var databaseReferencePolling: DatabaseReference? = null

    @Synchronized
    private fun addUptimeCounterDisposable(disposable: Disposable) {
        Logger.trace(TAG, "addUptimeCounterDisposable() called with: disposable = [$disposable]")

        // The null check and creation happen under the lock, so concurrent callers cannot each
        // create a separate composite.
        if (trackUptimeDisposable == null) {
            trackUptimeDisposable = CompositeDisposable()
            addDisposable(trackUptimeDisposable!!)
        }
        trackUptimeDisposable!!.add(disposable)
    }

    @Synchronized
    private fun clearUptimeCounterDisposable() {
        Logger.trace(TAG, "stopUptimeCounter() called")
        // clear() disposes the contained ticker but leaves the composite usable, so a later
        // startUptimeCounter can add to the same holder.
        trackUptimeDisposable?.clear()
    }

    @Synchronized
    private fun getUptimeObserver(): DisposableObserver<Long> {
        // Emits after one minute and then every minute on the computation scheduler, so a viewer
        // who leaves within the first minute is never reported.
        return Observable.interval(1, 1, TimeUnit.MINUTES, Schedulers.computation())
            .subscribeWith(object : DisposableObserver<Long>() {
                override fun onComplete() {
                    Logger.trace(TAG, "onComplete() called")
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "onError: ", e)
                }

                override fun onNext(tick: Long) {
                    Logger.trace(TAG, "onNext() called with: tick = $tick")

                    // Ticks that arrive while the activity is not active are skipped, so that time
                    // is not reported as watching.
                    if (!view.selfActivity.isActive) {
                        return
                    }

                    // Both parents are checked independently; if an item has both, each tick
                    // reports both.
                    if (null != streamItem) {
                        streamItem!!.parentSession?.let {
                            Logger.trace(TAG, "onNext: session is getting watched")
                            telemetryListener.trackSessionStreamWatching(it)
                        }

                        streamItem!!.parentLiveStream?.let {
                            Logger.trace(TAG, "onNext: live stream is getting watched")
                            telemetryListener.trackLiveStreamWatching(it)
                        }
                    }
                }
            })
    }

    @Synchronized
    private fun kickUser() {
        // Used when the interaction item's component or live stream is removed or hidden; shows
        // the message, then calls removeSelfDelayed.
        view.showToast(R.string.amazon_player_has_been_disabled)
        removeSelfDelayed()
    }

    @Synchronized
    private fun observeMessages(
        eventId: Long,
        componentId: Long,
        sessionId: Long?,
        liveStreamId: Long?,
        lastMessageCreationTimestamp: Long
    ) {
        Logger.trace(
            TAG,
            "observeMessages() called with: eventId = $eventId, componentId = $componentId, sessionId = $sessionId, liveStreamId = $liveStreamId, lastMessageCreationTimestamp = $lastMessageCreationTimestamp"
        )

        // Dropping any earlier registration first keeps repeated calls from stacking snapshot
        // listeners.
        removeChatListener()

        // The chat id is resolved asynchronously, and the snapshot listener is attached only in
        // the success callback.
        addDisposable(firestoreInteractor.getGroupChatId(eventId, sessionId, liveStreamId)
            .subscribeWith(object : FrameSingleObserver<String>() {
                override fun onSuccess(chatId: String) {
                    super.onSuccess(chatId)

                    // Matches non-deleted messages of this chat (deleted_at equal to -1) updated
                    // after the given timestamp. The limit of 1 is enough because any match means
                    // a new message. With the timestamp set to the time observation started, older
                    // messages never match.
                    val query = firestoreInteractor.getGroupChatMessagesCollectionRef(eventId)
                        .whereEqualTo("chat_id", chatId)
                        .whereEqualTo("deleted_at", -1)
                        .orderBy("updated_at")
                        .whereGreaterThan("updated_at", lastMessageCreationTimestamp)
                        .limit(1)

                    // The registration is stored so removeChatListener can stop this listener
                    // later.
                    listenerRegistrationChat = query.addSnapshotListener { value, e ->

                        if (null != e) {
                            Logger.error(TAG, "onEvent: ", e)
                            return@addSnapshotListener
                        }

                        FirestoreHelper.initDocumentChangeList(value, object : FirestoreHelper.DocumentChangeListener {
                            override fun onDocumentChange(documentChange: DocumentChange) {
                                Logger.trace(TAG, "observeMessages() called with: documentChange = $documentChange")

                                // Only additions count. On the first one the listener removes
                                // itself and sets the chat badge, so the badge is set once until
                                // startBadgeUpdateObservation("chat") runs again.
                                if (DocumentChange.Type.ADDED == documentChange.type) {
                                    removeListenerRegistration("chat")
                                    view.updateButtonBadge("chat", true)
                                }
                            }
                        })
                    }
                }
            }))
    }

    @Synchronized
    private fun observePolling(streamItem: StreamItem, eventId: Long, componentId: Long, lastTimeStamp: Long) {
        // Clearing the earlier reference first avoids attaching a second set of child listeners.
        removePollingListener()

        // The reference path uses the session id or the live stream id, whichever parent the
        // stream item has.
        databaseReferencePolling = PollingHelper.getComponentPollingReference(
            eventInteractor.databaseReferenceEventDependent,
            eventId,
            componentId,
            streamItem.parentSession?.id,
            streamItem.parentLiveStream?.id
        )

        val currentUser = SessionManager.getCurrentUser()

        databaseReferencePolling?.let {
            RealTimeManager.setUserBoardToLocal(it, lastTimeStamp, currentUser.id)

            // asyncGetterPolling is passed for both getter slots, so each change runs the same
            // badge check.
            addDisposable(RealTimeManager.addItemChangeListenersCompletable(it, Poll::class.java, asyncGetterPolling, asyncGetterPolling, currentUser, false)
                .subscribeWith(FrameCompletableObserver()))
        }
    }

    @Synchronized
    private fun observeQA(streamItem: StreamItem, eventId: Long, componentId: Long, lastTimeStamp: Long) {
        // Mirrors observePolling but uses the Q&A list reference and Question items.
        removeQAListener()

        databaseReferenceQA = QAHelper.getQaListDatabaseReference(
            eventInteractor.databaseReferenceEventDependent,
            eventId,
            componentId,
            streamItem.parentSession?.id,
            streamItem.parentLiveStream?.id
        )

        val currentUser = SessionManager.getCurrentUser()

        databaseReferenceQA?.let {
            RealTimeManager.setUserBoardToLocal(it, lastTimeStamp, currentUser.id)

            addDisposable(RealTimeManager.addItemChangeListenersCompletable(it, Question::class.java, asyncGetterQA, asyncGetterQA, currentUser, false)
                .subscribeWith(FrameCompletableObserver()))
        }
    }

    @Synchronized
    private fun passStreamResult(streamItem: StreamItem?, attendeeInteractionItem: AttendeeInteractionItem?) {
        // Both values must be present. Otherwise only an error is shown, and the fields keep
        // whatever they held before.
        if (null != streamItem && null != attendeeInteractionItem) {
            this.streamItem = streamItem
            this.attendeeInteractionItem = attendeeInteractionItem

            view.initPlayer(streamItem)
            view.updateToolsView(attendeeInteractionItem)
            startBadgeUpdateObservation(streamItem, attendeeInteractionItem, "all", true)
        } else {
            view.showSnackbarError(R.string.please_try_again)
        }
    }

    @Synchronized
    private fun removeChatListener() {
        // Removing the registration stops Firestore from delivering further snapshots to this
        // listener.
        listenerRegistrationChat?.remove()
        listenerRegistrationChat = null
    }

    @Synchronized
    private fun removePollingListener() {
        databaseReferencePolling?.let {
            RealTimeManager.removeChildEventReference(it, true)
        }

        // Nulled even when it was already null, so a later call to this method does nothing.
        databaseReferencePolling = null
    }

    @Synchronized
    private fun removeQAListener() {
        databaseReferenceQA?.let {
            RealTimeManager.removeChildEventReference(it, true)
        }

        databaseReferenceQA = null
    }

    override fun detachView(retainInstance: Boolean) {
        // Listeners are removed before the base detach so that no badge callback reaches the view
        // once it is gone.
        removeListenerRegistration("all")

        clearUptimeCounterDisposable()
        super.detachView(retainInstance)
    }

    override fun executeInternalPageOpening(playerObserveType: String) {
        if (null != streamItem) {

            // Caller 1 opens the page with the live stream id, and any other caller uses the
            // session id. If the matching parent is null, control falls through to the error; for
            // example, caller 2 with no parentSession shows the snackbar.
            if (1 == streamItem!!.streamCaller) {
                streamItem!!.parentLiveStream?.let {
                    view.openInternalPage(playerObserveType, it.componentId, null, it.id)
                    return
                }
            } else {
                streamItem!!.parentSession?.let {
                    view.openInternalPage(playerObserveType, it.componentId, it.id, null)
                    return
                }
            }
        }

        view.showSnackbarError(R.string.please_try_again)
    }

    /**
     * Event-bus subscriber that only reacts to the component matching interactorComponentId.
     * Removal or hiding removes the user; otherwise it only refreshes whether the viewer count is
     * shown.
     */
    @Subscribe
    @Synchronized
    internal fun handleUpdateComponentEvent(updateComponentEvent: UpdateComponentEvent) {
        Logger.trace(TAG, "handleUpdateComponentEvent() called with: updateComponentEvent = $updateComponentEvent")

        attendeeInteractionItem?.let {
            val component = updateComponentEvent.`object`
            if (null != component && it.interactorComponentId == component.id) {

                if (updateComponentEvent.isRemoved || component.isHidden) {
                    kickUser()
                } else {
                    view.updateViewerCount(isViewerCountEnabled = component.isViewerCountEnabled)
                }
            }
        }
    }

    /**
     * Matches the live stream by interactorId and, if it is not removed, replaces the stored
     * interaction item so later badge observations use the updated object.
     */
    @Subscribe
    @Synchronized
    internal fun handleUpdateLiveStreamEvent(updateLiveStreamEvent: UpdateLiveStreamEvent) {
        Logger.trace(TAG, "handleUpdateLiveStreamEvent() called with: updateLiveStreamEvent = $updateLiveStreamEvent")

        attendeeInteractionItem?.let {
            val liveStream = updateLiveStreamEvent.`object`
            if (null != liveStream && liveStream.id == it.interactorId) {

                if (updateLiveStreamEvent.isRemoved) {
                    kickUser()
                } else {
                    attendeeInteractionItem = liveStream
                    view.updateToolsView(liveStream)
                }
            }
        }
    }

    /**
     * Unlike the live stream handler, a removed session is ignored and does not remove the user.
     */
    @Subscribe
    @Synchronized
    internal fun handleUpdateSessionEvent(updateSessionEvent: UpdateSessionEvent) {
        Logger.trace(TAG, "handleUpdateSessionEvent() called with: updateSessionEvent = $updateSessionEvent")

        attendeeInteractionItem?.let {
            if (updateSessionEvent.isRemoved) {
                // nothing to do
                return@let
            }

            val session = updateSessionEvent.`object`
            if (null != session && session.id == it.interactorId) {

                attendeeInteractionItem = session
                view.updateToolsView(session)
            }
        }
    }

    @Synchronized
    override fun initFlow(streamCaller: Int?, streamId: Long?, isRecording: Boolean?) {
        // All three values must be present and both ids positive; for example, streamCaller 0 or
        // streamId -5 ends here with an error.
        if (null == streamCaller ||
            streamCaller <= 0 ||
            null == streamId ||
            streamId <= 0 ||
            null == isRecording
        ) {
            Logger.warn(TAG, "initFlow: streamCaller: $streamCaller or streamId: $streamId or isRecording: $isRecording is not valid")

            view.showSnackbarError(R.string.please_try_again)
            return
        }

        this.streamCaller = streamCaller
        this.streamId = streamId
        this.isRecording = isRecording

        // use closes the Realm instance when the block ends, including after passStreamResult
        // returns.
        Realm.getDefaultInstance().use { realm ->
            var streamItem: StreamItem? = null
            var attendeeInteractionItem: AttendeeInteractionItem? = null

            // Any caller other than 1 or 2 matches no branch, so both values stay null and
            // passStreamResult shows an error.
            when (streamCaller) {
                2 -> {
                    streamItem = if (isRecording) {
                        var streamReplayData: StreamReplayData? = RealmInteractorImpl.getAndCopyFromRealmById(
                            realm,
                            StreamReplayData::class.java,
                            streamId
                        )
                        streamReplayData
                    } else {
                        var streamLiveData: StreamLiveData? = RealmInteractorImpl.getAndCopyFromRealmById(
                            realm,
                            StreamLiveData::class.java,
                            streamId
                        )
                        streamLiveData
                    }

                    // For sessions, the tools belong to the parent session of the replay or live
                    // data.
                    attendeeInteractionItem = streamItem?.parentSession
                }
                1 -> {
                    var liveStream: LiveStream? = RealmInteractorImpl.getAndCopyFromRealmById(realm, LiveStream::class.java, streamId)

                    streamItem = liveStream
                    // For live streams, the tools belong to the loaded record's parentLiveStream.
                    attendeeInteractionItem = liveStream?.parentLiveStream
                }
            }

            passStreamResult(streamItem, attendeeInteractionItem)
        }
    }

    @Synchronized
    override fun removeListenerRegistration(playerObserveType: String) {
        Logger.trace(TAG, "removeListenerRegistration() called with: playerObserveType = $playerObserveType")

        // Any string other than these four types matches no branch and changes nothing.
        when (playerObserveType) {
            "all" -> {
                removeChatListener()
                removeQAListener()
                removePollingListener()
            }
            "chat" -> {
                removeChatListener()
            }
            "qa" -> {
                removeQAListener()
            }
            "polling" -> {
                removePollingListener()
            }
        }
    }

    override fun sendStreamWatcher() {
        // streamId is wrapped in a Single so the stream item check and the request run inside one
        // chain.
        addDisposable(Single.just(streamId)
            .flatMap {
                // This maps the caller stored on the stream item to the label the watcher request
                // expects: 1 becomes "LiveStream" and 2 becomes "Session".
                val streamCaller = when (streamItem?.streamCaller) {
                    1 -> "LiveStream"
                    2 -> "Session"
                    else -> null
                }

                if (null == streamItem || null == streamCaller) {
                    return@flatMap Single.error<WatcherResponse>(RuntimeException("startViewerInterval: couldn't init send stream watcher"))
                }

                eventInteractor.sendStreamWatcher(streamCaller, it)
            }.flatMapCompletable {

                view.updateViewerCount(it.viewerCount, it.isViewerCountEnabled)
                return@flatMapCompletable Completable.complete()
            }.onErrorResumeNext {
                Log.e(TAG, "startViewerInterval: onErrorResumeNext: ", it)

                return@onErrorResumeNext Completable.complete()
            }
            .subscribeWith(FrameCompletableObserver()))
    }

    @Synchronized
    override fun startBadgeUpdateObservation(playerObserveType: String) {
        // Restarts one badge source using the stream and interaction items stored by initFlow or
        // the update handlers.
        startBadgeUpdateObservation(streamItem, attendeeInteractionItem, playerObserveType, false)
    }

    @Synchronized
    override fun startUptimeCounter() {
        Logger.trace(TAG, "startUptimeCounter() called")
        // Clearing first leaves exactly one ticker, however often this method is called.
        clearUptimeCounterDisposable()
        addUptimeCounterDisposable(getUptimeObserver())
    }

    @Synchronized
    private fun startBadgeUpdateObservation(
        streamItem: StreamItem?,
        attendeeInteractionItem: AttendeeInteractionItem?,
        playerObserveType: String,
        isFirst: Boolean = false
    ) {
        // Removal happens before the checks, so an invalid state still tears down the previous
        // listener of this type.
        removeListenerRegistration(playerObserveType)

        if (null == streamItem || null == attendeeInteractionItem) {
            Logger.warn(TAG, "startMessageObservation: couldn't start observing")
            return
        }

        // The event id comes from the locally looked-up component. If that component is missing,
        // no observation starts.
        val component = ComponentHelper.getComponent(attendeeInteractionItem.interactorComponentId)

        var eventId = component?.eventId
        val componentId = attendeeInteractionItem.interactorComponentId
        if (null == eventId) {
            Logger.warn(TAG, "startMessageObservation: couldn't start observing")
            return
        }

        // Without subscribeOn, the callable runs on the subscribing thread during subscribeWith.
        // The timestamp is read once, so all three sources in "all" share the same starting point.
        addDisposable(Completable.fromCallable {
            val latestTimeStamp = ChatHelper.getNowForChat()

            when (playerObserveType) {
                "all" -> {
                    observeMessages(eventId, componentId, streamItem.parentSession?.id, streamItem.parentLiveStream?.id, latestTimeStamp)
                    observeQA(streamItem, eventId, componentId, latestTimeStamp)
                    observePolling(streamItem, eventId, componentId, latestTimeStamp)
                }
                "chat" -> {
                    observeMessages(eventId, componentId, streamItem.parentSession?.id, streamItem.parentLiveStream?.id, latestTimeStamp)
                }
                "qa" -> {
                    observeQA(streamItem, eventId, componentId, latestTimeStamp)
                }
                "polling" -> {
                    observePolling(streamItem, eventId, componentId, latestTimeStamp)
                }
            }

        }.subscribeWith(FrameCompletableObserver()))
    }

    /**
     * The badge is set only when the changed item's type is 1. Other types complete without
     * touching the view.
     */
    private val asyncGetterPolling = object : OnAsyncGetter<Completable, RealTime> {

        override fun onGet(input: RealTime): Completable {
            return Completable.fromCallable {
                if (1 == input.type) {
                    view.updateButtonBadge("polling", true)
                }
            }.observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Same rule as asyncGetterPolling, but it sets the "qa" badge.
     */
    private val asyncGetterQA = object : OnAsyncGetter<Completable, RealTime> {

        override fun onGet(input: RealTime): Completable {
            return Completable.fromCallable {
                if (1 == input.type) {
                    view.updateButtonBadge("qa", true)
                }
            }.observeOn(AndroidSchedulers.mainThread())
        }
    }
}
