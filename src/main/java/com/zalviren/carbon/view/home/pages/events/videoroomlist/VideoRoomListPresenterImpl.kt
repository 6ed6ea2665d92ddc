/*
 * Keeps the video room list of one event component in step with realtime database changes. After a
 * first fetch through EventInteractor fills the view, two database listeners turn changes for this
 * componentId into UpdateVideoRoomEvent posts, and handleUpdateVideoRoomEvent queues each room. A
 * single-thread drain task moves queued rooms into a PublishProcessor. A batching pipeline then
 * merges each batch into the view's current list, sorts it and refills the view. The queue, the
 * isTaskStarted flag and the pending task disposable are shared across threads under the
 * presenter's monitor. Listeners are detached before observing again, on clear and before opening
 * a video chat.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist

import android.util.Log
import androidx.annotation.StringRes
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.model.entity.realtime.RealTime
import com.zalviren.carbon.model.entity.realtime.VideoRoomDetailRealtime
import com.zalviren.carbon.model.event.UpdateVideoRoomEvent
import com.zalviren.carbon.model.event.VideoRoomBanNotificationEvent
import com.zalviren.carbon.provider.helper.ChatHelper
import com.zalviren.carbon.provider.helper.VideoRoomHelper
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor
import com.zalviren.carbon.view.videochat.VideoChatNestActivity
import com.google.common.eventbus.Subscribe
import com.google.firebase.database.DatabaseReference
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.provider.widget.FrameSingleObserver
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * EventInteractor supplies the list fetches and the event's database reference.
 * VideoChatInteractor is used only for the ban check.
 */
class VideoRoomListPresenterImpl(
    private val eventInteractor: EventInteractor,
    val videoChatInteractor: VideoChatInteractor
) : BaseListFragmentPresenterImpl<VideoRoom, VideoRoomListView>(), VideoRoomListPresenter {

    /**
     * Set by observeVideoRoomLayer and reset to null by removeVideoRoomListener, which also
     * detaches its child listeners.
     */
    private var videoRoomDatabaseReference: DatabaseReference? = null
    /**
     * Same lifecycle as videoRoomDatabaseReference, for the detail layer set up by
     * observeVideoRoomDetailLayer.
     */
    private var videoRoomDetailDatabaseReference: DatabaseReference? = null
    /**
     * Holds the drain tasks from pushMessage and the delayed refetch from
     * fetchVideoRoomListForUpdate, so clearing it cancels both kinds at once.
     */
    private val videoRoomListUpdateDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Source of the batching pipeline built in observeVideoRooms; as a PublishProcessor it keeps
     * nothing, so rooms drained while that pipeline is not subscribed are dropped.
     */
    private var messagePublisher = PublishProcessor.create<VideoRoom>()
    /**
     * True from the start of a drain, or from scheduling an immediate one, until it completes or
     * fails; while true, pushMessage only queues and schedules nothing.
     */
    private val isTaskStarted: AtomicBoolean = AtomicBoolean()
    /**
     * Each executor has one thread, so each one runs its tasks strictly one at a time: one for
     * draining the queue, one for merging batches. The thread ends once idle for a second.
     */
    private val updateMessageExecutorService: ExecutorService = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()).apply { allowCoreThreadTimeOut(true) }
    private val computeMessageExecutorService: ExecutorService = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()).apply { allowCoreThreadTimeOut(true) }
    /**
     * The last drain task scheduled by pushMessage, removed and thereby disposed when another push
     * arrives before it has started.
     */
    private var pendingTaskDisposable: Disposable? = null
    /**
     * Pending updates: push adds at the head and executeTask polls from the tail, so rooms leave
     * in arrival order. Accessed only under the presenter's monitor.
     */
    private val messageQueue = LinkedList<VideoRoom>()
    private var isObservationInitialized = false

    private fun addCustomListDisposable(disposable: Disposable) {
        videoRoomListUpdateDisposable.add(disposable)
    }

    private fun clearCustomListDisposable() {
        videoRoomListUpdateDisposable.clear()
    }

    /**
     * Schedules one drain of messageQueue on the single update thread. A delayed run waits 500 ms
     * first, and pushes during that span replace it. An immediate run sets isTaskStarted at once,
     * so pushMessage schedules nothing further until it ends. The flag is reset on completion or
     * error.
     */
    @Synchronized
    private fun executeTask(isDelayed: Boolean = true): Disposable {
        Logger.log(TAG, "executeTask() called with: isDelayed = $isDelayed")

        if (!isDelayed) {
            isTaskStarted.set(true)
        }
        return (if (isDelayed) {
            Completable.timer(500, TimeUnit.MILLISECONDS, Schedulers.from(updateMessageExecutorService))
        } else {
            Completable.complete()
        })
            .subscribeOn(Schedulers.from(updateMessageExecutorService))
            .observeOn(Schedulers.from(updateMessageExecutorService))
            .andThen(Completable.create { emitter ->
                isTaskStarted.set(true)

                // drain the queue oldest first into the publisher
                var videoRoom: VideoRoom? = synchronized(this@VideoRoomListPresenterImpl) { messageQueue.pollLast() }
                // Each poll takes the lock on its own, so rooms pushed mid-drain are still picked
                // up by this same loop.
                while (videoRoom != null) {
                    messagePublisher.onNext(videoRoom)
                    videoRoom = synchronized(this@VideoRoomListPresenterImpl) { messageQueue.pollLast() }
                }
                emitter.onComplete()
            })
            .subscribeWith(object : FrameCompletableObserver() {
                override fun onComplete() {
                    super.onComplete()

                    isTaskStarted.set(false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    isTaskStarted.set(false)
                }
            })
    }

    /**
     * Turns one realtime change into an UpdateVideoRoomEvent on the computation scheduler. The
     * updateType set here is overwritten by handleUpdateVideoRoomEvent from the event's removed
     * flag. A change that is neither type 2 nor a VideoRoomDetailRealtime carrying a room posts
     * nothing. Either way the Completable completes.
     */
    internal fun executeVideoRoomUpdateTask(realTime: RealTime): Completable {
        return Single.fromCallable { realTime }
            .observeOn(Schedulers.computation())
            .flatMapCompletable { stepRealTime ->
                Logger.log(TAG, "video room update task received with: stepRealTime = $stepRealTime")

                // type 2 marks a removed video room
                if (stepRealTime.type == 2) {
                    // Only id and componentId are known for a removal; the merge in
                    // observeVideoRooms deletes by id and also requires the componentId to match.
                    val vr = VideoRoom(stepRealTime.id, stepRealTime.componentId).apply {
                        updateType = "delete"
                    }

                    eventBusManager.post(UpdateVideoRoomEvent(vr, true))
                } else if (stepRealTime is VideoRoomDetailRealtime) {
                    stepRealTime.videoRoom?.apply {
                        updateType = "addUpdate"

                        eventBusManager.post(UpdateVideoRoomEvent(this))
                    }
                }
                Completable.complete()
            }
    }

    private fun fetchVideoRoomListComponentTask(
        eventId: Long,
        componentId: Long
    ): Single<ArrayList<VideoRoom>> {
        // Unwraps the response to its videoRooms list.
        return eventInteractor.getVideoRoomList(eventId, componentId)
            .flatMap { Single.just(it.videoRooms) }
    }

    /**
     * Debounced refetch: each call cancels everything in videoRoomListUpdateDisposable and fetches
     * again after 750 ms. Three calls 200 ms apart give a single fetch 750 ms after the last one.
     * The clear also disposes a pending drain task from pushMessage.
     */
    @Synchronized
    private fun fetchVideoRoomListForUpdate(eventId: Long, componentId: Long) {
        clearCustomListDisposable()
        addCustomListDisposable(
            Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(fetchVideoRoomListComponentTask(eventId, componentId))
                .subscribeWith(object : FrameSingleObserver<ArrayList<VideoRoom>>() {
                    override fun onSuccess(videoRooms: ArrayList<VideoRoom>) {
                        super.onSuccess(videoRooms)

                        // The fetched list replaces the view's list outright, bypassing the batch
                        // merge.
                        view.fillItemList(videoRooms)
                    }
                })
        )
    }

    /**
     * First load. On success the view shows content and the list, and only then are realtime
     * observers started, with ChatHelper.getNowForChat() as the timestamp. On failure the view
     * shows its error state and nothing is observed.
     */
    private fun fetchVideoRoomListInitial(eventId: Long, componentId: Long) {
        addDisposable(fetchVideoRoomListComponentTask(eventId, componentId)
            .subscribeWith(object : WorkerDisposableSingleObserver<ArrayList<VideoRoom>>(view, true) {
                override fun onError(e: Throwable) {
                    super.onError(e)

                    view.onErrorState()
                }

                override fun onSuccess(items: ArrayList<VideoRoom>) {
                    super.onSuccess(items)

                    view.onContentStateInner()
                    view.fillItemList(items)

                    observeVideoRooms(eventId, componentId, ChatHelper.getNowForChat())
                }
            }))
    }

    /**
     * Shows the message, then leaves through the base presenter's delayed back press.
     */
    @Synchronized
    private fun kickUser(@StringRes messageRes: Int) {
        view.showToast(messageRes)

        activityBackPressDelayed()
    }

    @Synchronized
    private fun kickUserOnInitial() {
        kickUser(R.string.error_generic)
    }

    /**
     * Registers the detail-layer listener 700 ms after the call, on the main thread, and only when
     * VideoRoomHelper returns a reference; otherwise the field becomes null and nothing is
     * observed. Changes for another componentId complete without effect.
     */
    private fun observeVideoRoomDetailLayer(
        lastTimeStamp: Long,
        user: User,
        eventId: Long,
        componentId: Long
    ) {
        videoRoomDetailDatabaseReference =
            VideoRoomHelper.getVideoRoomDetailReference(
                eventInteractor.databaseReferenceEventDependent,
                eventId
            )?.also { databaseReference ->
                RealTimeManager.setUserBoardToLocal(databaseReference, lastTimeStamp, user.id)

                addDisposable(Completable.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(
                        RealTimeManager.addItemChangeListenersCompletable(
                            databaseReference,
                            VideoRoom::class.java,
                            VideoRoomDetailRealtime::class.java,
                            null,
                            object :
                                OnAsyncGetter<Completable, VideoRoomDetailRealtime> {
                                override fun onGet(videoRoomDetailRealtime: VideoRoomDetailRealtime): Completable {
                                    return Single.fromCallable { videoRoomDetailRealtime.componentId == componentId }
                                        .flatMapCompletable { willBeExecuted ->
                                            Log.d(
                                                TAG,
                                                "onGet: videoRoomDetail willBeExecuted: $willBeExecuted"
                                            )
                                            if (willBeExecuted) {
                                                executeVideoRoomUpdateTask(videoRoomDetailRealtime)
                                            } else
                                                Completable.complete()
                                        }
                                }
                            },
                            user,
                            false
                        )
                    )
                    .subscribeWith(FrameCompletableObserver()))
            }
    }

    /**
     * Same setup for the room layer, with two callbacks handed to
     * addItemChangeListenersCompletable. The first runs the debounced full refetch on the main
     * thread, then waits 5 seconds on a new thread before completing. The second forwards changes
     * whose componentId matches to executeVideoRoomUpdateTask.
     */
    private fun observeVideoRoomLayer(
        lastTimeStamp: Long,
        user: User,
        eventId: Long,
        componentId: Long
    ) {
        videoRoomDatabaseReference =
            VideoRoomHelper.getVideoRoomReference(
                eventInteractor.databaseReferenceEventDependent,
                eventId
            )?.also { databaseReference ->
                RealTimeManager.setUserBoardToLocal(databaseReference, lastTimeStamp, user.id)

                addDisposable(Completable.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(
                        RealTimeManager.addItemChangeListenersCompletable(
                            databaseReference,
                            VideoRoom::class.java,
                            object : OnAsyncGetter<Completable, RealTime> {
                                override fun onGet(input: RealTime): Completable {
                                    return Completable.fromCallable {
                                        fetchVideoRoomListForUpdate(
                                            eventId,
                                            componentId
                                        )
                                    }
                                        .subscribeOn(
                                            AndroidSchedulers.mainThread()
                                        )
                                        .andThen(
                                            Completable.timer(
                                                5000,
                                                TimeUnit.MILLISECONDS,
                                                Schedulers.newThread()
                                            )
                                        )
                                }
                            },
                            object : OnAsyncGetter<Completable, RealTime> {
                                override fun onGet(input: RealTime): Completable {
                                    return Single.fromCallable { input.componentId == componentId }
                                        .flatMapCompletable { willBeExecuted ->
                                            Log.d(
                                                TAG,
                                                "onGet:  videoRoom willBeExecuted: $willBeExecuted"
                                            )
                                            if (willBeExecuted)
                                                executeVideoRoomUpdateTask(input)
                                            else
                                                Completable.complete()
                                        }
                                }
                            },
                            user,
                            false
                        )
                    )
                    .subscribeWith(FrameCompletableObserver()))
            }
    }

    /**
     * Detaches any previous database listeners, builds the pipeline from messagePublisher to the
     * view, then attaches both listeners for the current session user.
     */
    @Synchronized
    private fun observeVideoRooms(eventId: Long, componentId: Long, lastTimeStamp: Long) {
        removeVideoRoomListener()

        // Steps: the batching below, then dropping empty batches, then a 200 ms wait on the merge
        // thread before the upstream is subscribed. Each batch is then collapsed by id and merged
        // on the main thread. buffer cuts a batch whenever window opens a new one, that is after
        // 300 ms or 100 items, whichever comes first.
        addDisposable(messagePublisher
            .toObservable()
            // collect incoming updates into batches
            .publish { realTimeFlowable ->
                realTimeFlowable.buffer(
                    realTimeFlowable.window(
                        300L,
                        TimeUnit.MILLISECONDS,
                        100L
                    )
                )
            }
            .filter { realTimes -> realTimes.isNotEmpty() }
            .startWith(Completable.timer(200, TimeUnit.MILLISECONDS, Schedulers.from(computeMessageExecutorService)))
            .flatMap { realTimes ->
                var updateHolder = UpdateHolder()

                // A later update for the same id overwrites an earlier one but keeps its first
                // position: the batch [A add, B add, A delete] gives {A delete, B add}.
                for (videoRoom in realTimes) {
                    updateHolder.realTimeQueueList[videoRoom.id] = videoRoom
                }
                Observable.just(updateHolder)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { updateHolder ->
                var realTimeQueueList = updateHolder.realTimeQueueList

                Logger.log(TAG, "observeMessages: realTimeQueueList size: ${realTimeQueueList.size}")

                // An empty map yields a ResultHolder with a null list, which the subscriber skips.
                if (realTimeQueueList.isNotEmpty()) {
                    // Read on the main thread, so the merge starts from what the view currently
                    // shows.
                    var videoRooms = view.getItemList()
                    var realTimeMap = linkedMapOf<Long, VideoRoom>()

                    for (videoRoom in videoRooms) {
                        realTimeMap[videoRoom.id] = videoRoom
                    }
                    // merge the batch into the current list
                    for ((_, value) in realTimeQueueList) {
                        val videoRoom = value
                        // addUpdate inserts or replaces by id, and delete removes only when the
                        // componentId matches this list's; any other updateType is ignored. With
                        // current rooms [1, 2] and batch {2 delete, 3 addUpdate}, the result holds
                        // 1 and 3.
                        if (videoRoom.updateType == "addUpdate") {
                            realTimeMap[videoRoom.id] = videoRoom
                        } else if (videoRoom.updateType == "delete" && videoRoom.componentId == componentId) {
                            realTimeMap.remove(videoRoom.id)
                        }
                    }
                    val resultList = ArrayList<VideoRoom>()

                    for ((_, value) in realTimeMap) {
                        resultList.add(value)
                    }
                    // Uses VideoRoom's natural ordering, so map insertion order does not decide
                    // the display order.
                    resultList.sort()
                    Observable.just(ResultHolder(resultList))
                } else
                    Observable.just(ResultHolder())
            }
            .subscribeOn(Schedulers.from(computeMessageExecutorService))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The list is read, merged and filled on the main thread.
                it.resultList?.let { videoRooms ->
                    view.fillItemList(videoRooms)
                }
            }, { throwable ->
                Log.e(TAG, "observeMessages: messagePublisher: ", throwable)
                // Any error ends the pipeline, and the user gets the generic error toast and is
                // sent back.
                kickUserOnInitial()
            }))

        // Both layers get the same user and lastTimeStamp.
        SessionManager.getCurrentUser().let { user ->
            observeVideoRoomLayer(lastTimeStamp, user, eventId, componentId)

            observeVideoRoomDetailLayer(lastTimeStamp, user, eventId, componentId)
        }

        isObservationInitialized = true
    }

    /**
     * Queues a room and, unless a drain is running, restarts the pending one: the old task is
     * disposed and a new one is scheduled, so steady pushes keep moving the 500 ms delay back.
     * From 50 queued rooms the drain runs at once: with 49 queued, the 50th push gives isDelayed
     * && 50 < 50, which is false.
     */
    @Synchronized
    private fun pushMessage(videoRoom: VideoRoom, isDelayed: Boolean = true) {
        if (!isTaskStarted.get()) {
            // CompositeDisposable.remove also disposes the task, cancelling its timer.
            pendingTaskDisposable?.let { videoRoomListUpdateDisposable.remove(it) }
        }
        messageQueue.push(videoRoom)

        if (!isTaskStarted.get()) {
            addCustomListDisposable(executeTask(isDelayed && messageQueue.size < 50).also { pendingTaskDisposable = it })
        }
    }

    /**
     * Detaches both listener sets and nulls the references; a reference that is already null is
     * skipped.
     */
    @Synchronized
    private fun removeVideoRoomListener() {
        videoRoomDatabaseReference?.also { databaseReference ->
            RealTimeManager.removeChildEventReference(databaseReference, true)
        }
        videoRoomDatabaseReference = null

        videoRoomDetailDatabaseReference?.also { videoRoomDetailDatabaseReference ->
            RealTimeManager.removeChildEventReference(videoRoomDetailDatabaseReference, true)
        }
        videoRoomDetailDatabaseReference = null
    }

    /**
     * Shows the removed-room dialog only when VideoChatInteractor reports a ban indicator for this
     * timestamp.
     */
    override fun checkBanned(banTimestamp: Long) {
        if (videoChatInteractor.hasBanIndicator(banTimestamp)) {
            view.showInfoDialog(
                R.string.video_room_removed_title,
                R.string.video_room_removed_message
            )
        }
    }

    /**
     * Besides the base cleanup, detaches the database listeners and cancels pending reorder,
     * refetch and drain tasks.
     */
    override fun clear() {
        super.clear()

        removeVideoRoomListener()
        clearListOperationsDisposable()
        clearCustomListDisposable()
    }

    /**
     * Reapplies the view's filter one second after the last call, since each call cancels the
     * previous timer.
     */
    @Synchronized
    override fun executeOrder() {
        clearListOperationsDisposable()
        addListOperationsDisposable(Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribeWith(object : FrameCompletableObserver() {
                override fun onComplete() {
                    super.onComplete()

                    view.reFilter()
                }
            }))
    }

    override fun executeVideoRoomList(eventId: Long, componentId: Long) {
        fetchVideoRoomListInitial(eventId, componentId)
    }

    /**
     * Event-bus handler that only asks the view to save the ban notification.
     */
    @Subscribe
    @Synchronized
    internal fun handleBanNotificationEvent(videoRoomBanNotificationEvent: VideoRoomBanNotificationEvent) {
        Logger.log(
            TAG,
            "handleBanNotificationEvent() called with: videoRoomBanNotificationEvent = [$videoRoomBanNotificationEvent]"
        )
        view.saveBanNotification()
    }

    /**
     * Event-bus handler: sets updateType from the event's isRemoved flag and queues the room. An
     * event without a room is ignored.
     */
    @Subscribe
    @Synchronized
    internal fun handleUpdateVideoRoomEvent(updateVideoRoomEvent: UpdateVideoRoomEvent) {
        Logger.log(
            TAG,
            "handleUpdateVideoRoomEvent() called with: updateVideoRoomEvent = [$updateVideoRoomEvent]"
        )
        updateVideoRoomEvent.`object`?.let { vr ->
            vr.updateType =
                if (updateVideoRoomEvent.isRemoved) "delete" else "addUpdate"

            pushMessage(vr)
        }
    }

    /**
     * Detaches the database listeners, then starts the video chat screen for this room under the
     * view's eventId.
     */
    override fun openVideoChat(videoRoom: VideoRoom) {
        removeVideoRoomListener()

        VideoChatNestActivity.Builder()
            .eventId(view.eventId)
            .videoRoom(videoRoom)
            .videoChatType("videoRoom")
            .start(view.baseActivity)
    }

    /**
     * Refetches through the initial path, which also restarts the realtime observers.
     */
    override fun refresh() {
        super.refresh()

        executeVideoRoomList(view.eventId, view.componentId)
    }

    override fun attachView(view: VideoRoomListView, compositeDisposable: CompositeDisposable) {
        super.attachView(view, compositeDisposable)

        // Ties the custom container to the base one, so disposing the base container disposes it
        // as well.
        addDisposable(videoRoomListUpdateDisposable)
    }

    /**
     * Per-batch map from room id to its latest update, kept in first-seen order.
     */
    private class UpdateHolder {
        var realTimeQueueList: LinkedHashMap<Long, VideoRoom> = linkedMapOf()
    }

    /**
     * Carries the merged list to the subscriber; null means there is nothing to fill.
     */
    private class ResultHolder(var resultList: ArrayList<VideoRoom>? = null)
}
