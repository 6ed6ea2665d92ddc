/*
 * Presents a live list of polls: it loads the polls and the user's answers over the network, fills
 * the view, and then keeps the list current from two realtime database listeners, one for the
 * polls and one for their results. Every change, whether from a listener or from a submitted
 * answer, is turned into a Poll tagged "delete", "addUpdate" or "resultUpdate" and goes through
 * handleUpdatePollEvent into a queue. executeTask drains that queue into messagePublisher on one
 * worker thread. observePolls batches what messagePublisher emits, merges each batch into the
 * view's current items and redraws the sorted result. Separate event-bus handlers send the user
 * back when the matching component, session or live stream disables polling.
 */
package com.zalviren.carbon.view.event.polling

import android.util.Log

import androidx.annotation.StringRes

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Poll
import com.zalviren.carbon.model.entity.PollOption
import com.zalviren.carbon.model.entity.realtime.PollResultRealtime
import com.zalviren.carbon.model.entity.realtime.RealTime
import com.zalviren.carbon.model.event.UpdateComponentEvent
import com.zalviren.carbon.model.event.UpdateLiveStreamEvent
import com.zalviren.carbon.model.event.UpdatePollEvent
import com.zalviren.carbon.model.event.UpdateSessionEvent
import com.zalviren.carbon.model.response.PollResponse
import com.zalviren.carbon.provider.helper.ChatHelper
import com.zalviren.carbon.provider.helper.PollingHelper
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.google.common.eventbus.Subscribe
import com.google.firebase.database.DatabaseReference
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.provider.widget.FrameSingleObserver
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.base.BasePresenterImpl
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers

import io.realm.RealmList

import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class PollingListFragmentPresenterImpl(
    val eventInteractor: EventInteractor
) : BaseListFragmentPresenterImpl<Poll, PollingListFragmentView>(), PollingListFragmentPresenter {
    /**
     * The four ids stay null until initPollingList stores them; while componentId, sessionId or
     * liveStreamId is null, its event handler ignores every update.
     */
    private var eventId: Long? = null
    private var componentId: Long? = null
    private var sessionId: Long? = null
    private var liveStreamId: Long? = null
    private var isObservationInitialized = false
    /**
     * Both references are held so that removePollListener can detach their listeners before new
     * ones are attached.
     */
    private var pollResultsDatabaseReference: DatabaseReference? = null
    private var pollingDatabaseReference: DatabaseReference? = null
    /**
     * A hot processor: a Poll passed to onNext while no observePolls subscription exists reaches
     * nobody.
     */
    private var messagePublisher: PublishProcessor<Poll> = PublishProcessor.create()
    /**
     * True while a drain is pending or running; pushMessage checks it to decide whether to start a
     * new drain.
     */
    private val isTaskStarted = AtomicBoolean()
    /**
     * Holds only the drain subscription made by executeTask, so pushMessage can cancel a pending
     * drain without touching the other subscriptions.
     */
    private val customListUpdateDisposable = CompositeDisposable()

    private fun addCustomListDisposable(disposable: Disposable) {
        customListUpdateDisposable.add(disposable)
    }

    private fun clearCustomListDisposable() {
        customListUpdateDisposable.clear()
    }

    /**
     * Each pool has one thread and an unbounded queue, so the work on a pool runs in order and
     * never in parallel. allowCoreThreadTimeOut lets the idle thread end after one second.
     */
    private val updateMessageExecutorService = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()).apply { allowCoreThreadTimeOut(true) }
    private val computeMessageExecutorService = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()).apply { allowCoreThreadTimeOut(true) }
    /**
     * pushMessage adds to the head with push and pollNextOrFinish takes from the tail, which makes
     * this a FIFO queue.
     */
    private val messageQueue = LinkedList<Poll>()

    /**
     * Clears isTaskStarted in the same synchronized step that finds the queue empty. A pushMessage
     * racing with the end of a drain therefore either lands in the queue before this check or sees
     * the flag already false and starts a new drain.
     */
    @Synchronized
    private fun pollNextOrFinish(): Poll? {
        val poll = messageQueue.pollLast()
        if (poll == null) isTaskStarted.set(false)
        return poll
    }

    /**
     * Schedules one drain of messageQueue onto messagePublisher on the update thread, after a 500
     * ms timer when isDelayed is true and at once otherwise. With no delay the flag is set before
     * returning, so a push that follows right away joins this drain instead of starting another
     * one.
     */
    @Synchronized
    private fun executeTask(isDelayed: Boolean = true): Disposable {
        Logger.debug(TAG, "executeTask() called with: isDelayed = $isDelayed")

        if (!isDelayed) isTaskStarted.set(true)

        return (if (isDelayed)
            Completable.timer(500, TimeUnit.MILLISECONDS, Schedulers.from(updateMessageExecutorService))
        else
            Completable.complete())
            .subscribeOn(Schedulers.from(updateMessageExecutorService))
            .observeOn(Schedulers.from(updateMessageExecutorService))
            .andThen(
                Completable.create { emitter ->

                    isTaskStarted.set(true)
                    // Drain the queue from the oldest entry to the newest
                    var poll = pollNextOrFinish()
                    // Items pushed while the loop runs are picked up by the same loop, because the
                    // loop only ends when pollNextOrFinish finds the queue empty.
                    while (poll != null) {
                        messagePublisher.onNext(poll)

                        poll = pollNextOrFinish()
                    }

                    emitter.onComplete()
                }
            )
            .doOnDispose { isTaskStarted.set(false) }
            .subscribeWith(object : FrameCompletableObserver() {
                // The flag is also reset on completion, error and dispose, so a failed or
                // cancelled drain never blocks later pushes.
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
     * Shows the message and leaves the screen, through activityBackPressDelayed.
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

    @Synchronized
    private fun kickUserWhenPollingDisabled() {
        kickUser(R.string.polling_has_been_disabled)
    }

    /**
     * Sends the user back only when the update is for the exact component this list was opened
     * for, and that component has been removed or hidden.
     */
    @Subscribe
    @Synchronized
    internal fun handleUpdateComponentEvent(updateComponentEvent: UpdateComponentEvent) {
        if (componentId != null) {
            val component = updateComponentEvent.`object`
            if (component != null && componentId == component.id) {
                if (updateComponentEvent.isRemoved || component.isHidden) kickUserWhenPollingDisabled()
            }
        }
    }

    /**
     * Same rule for the session, except that the trigger is removal or isPollActive turning false.
     */
    @Subscribe
    @Synchronized
    internal fun handleUpdateSessionEvent(updateSessionEvent: UpdateSessionEvent) {
        if (sessionId != null) {
            val session = updateSessionEvent.`object`
            if (session != null && sessionId == session.id) {
                if (updateSessionEvent.isRemoved || !session.isPollActive) kickUserWhenPollingDisabled()
            }
        }
    }

    /**
     * Same rule for the live stream: removal or isPollActive false sends the user back.
     */
    @Subscribe
    @Synchronized
    internal fun handleUpdateLiveStreamEvent(updateLiveStreamEvent: UpdateLiveStreamEvent) {
        if (liveStreamId != null) {
            val liveStream = updateLiveStreamEvent.`object`
            if (liveStream != null && liveStreamId == liveStream.id) {
                if (updateLiveStreamEvent.isRemoved || !liveStream.isPollActive) kickUserWhenPollingDisabled()
            }
        }
    }

    /**
     * Wires the whole update path. It subscribes the batching pipeline to messagePublisher and
     * then attaches the polls listener and the results listener, each after a 700 ms wait on the
     * main thread. lastTimeStamp is handed to RealTimeManager.setUserBoardToLocal for both
     * references.
     */
    @Synchronized
    private fun observePolls(
        eventId: Long,
        componentId: Long,
        lastTimeStamp: Long,
    ) {
        // Detaches any listeners from an earlier call first; refresh reaches this method again
        // through initPollingList.
        removePollListener()

        // buffer is closed by every window boundary, and a window closes after 300 ms or 100
        // items, whichever comes first. So a burst of 250 updates inside 300 ms arrives as lists
        // of 100, 100 and 50, and quiet periods yield empty lists, which the filter drops.
        val disposable = messagePublisher
            .toObservable()
            .publish { stream ->
                stream.buffer(
                    stream.window(
                        300,
                        TimeUnit.MILLISECONDS,
                        100
                    )
                )
            }
            .filter { list -> !list.isNullOrEmpty() }
            .concatWith(Completable.timer(200, TimeUnit.MILLISECONDS, Schedulers.from(computeMessageExecutorService)))
            .flatMap { list -> Observable.just(UpdateHolder().also { updateHolder -> list.forEach { updateHolder.realTimeQueueList[it.id] = it } }) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { updateHolder ->
                val realTimeQueueList = updateHolder.realTimeQueueList

                Logger.debug(TAG, "observeMessages: realTimeQueueList size: ${realTimeQueueList.size}")

                if (realTimeQueueList.isNotEmpty()) {
                    // The merge runs on the main thread against the items the view currently
                    // shows, keyed by id and kept in their current order.
                    val list = view.itemList

                    // Builds a map keyed by id so that each update can find, replace or remove its
                    // poll in constant time.
                    val map = list.fold(LinkedHashMap<Long, Poll>()) { acc, item ->
                        acc.apply {
                            put(item.id, item)
                        }
                    }
                    // realTimeQueueList already holds one entry per id; a later update in the same
                    // batch overwrote an earlier one. For example, "addUpdate" then "delete" for
                    // poll 7 within one batch only deletes it.
                    realTimeQueueList.values.forEach { updatePoll ->
                        when (updatePoll.updateType) {
                            "delete" -> map.remove(updatePoll.id)
                            "addUpdate" -> {
                                val existingPoll = map[updatePoll.id]
                                // A fresh poll from the server may not carry the user's own
                                // answer, so the answered option of the poll being replaced is
                                // copied onto it.
                                existingPoll?.answeredOption?.id?.let { updatePoll.setAnsweredOption(it) }

                                map[updatePoll.id] = updatePoll
                            }
                            "resultUpdate" -> {
                                // Result updates for a poll not in the list are ignored rather
                                // than added, since they carry only an id and results.
                                val existingPoll = map[updatePoll.id] ?: return@forEach

                                // "sent" marks the update built by submitAnswer from the server's
                                // response; realtime result updates take the else branch.
                                if ("sent" == updatePoll.pollState) {
                                    // Results are only replaced when the vote count grew, so a
                                    // response that is older than data already shown cannot roll
                                    // the counts back; for example, 12 votes shown and 11 in the
                                    // response keeps the 12.
                                    if (updatePoll.totalVotes > existingPoll.totalVotes) {
                                        // This changes the poll object taken from the view's list
                                        // in place, and the changed object is then written into
                                        // the sorted list.
                                        existingPoll.apply { results = updatePoll.results }
                                        map[updatePoll.id]?.mergeOptionsAndResults()
                                    }
                                    existingPoll.pollState = updatePoll.pollState
                                    existingPoll.setAnsweredOption(updatePoll.answeredOption?.id)

                                    // With shared results, every option is locked after the user's
                                    // answer is accepted.
                                    if (existingPoll.isShareResults) {
                                        existingPoll.options.forEach {
                                            it.isSelectionActive = false
                                        }
                                    }
                                } else {
                                    // Keep the user's own answer across the results refresh
                                    val answeredOptionId = map[updatePoll.id]?.answeredOption?.id
                                    // Realtime result updates always replace the results and
                                    // re-merge them with the options, whatever the vote count.
                                    map[updatePoll.id]?.results = updatePoll.results
                                    map[updatePoll.id]?.mergeOptionsAndResults()
                                    answeredOptionId?.let { map[updatePoll.id]?.setAnsweredOption(it) }
                                }
                            }
                        }
                    }
                    // The map is copied out and sorted with Poll's natural order, so an update can
                    // move a poll's position in the list.
                    val resultList = ArrayList<Poll>()
                    map.run { entries }.forEach {
                        resultList.add(it.value)
                    }
                    resultList.sort()

                    Observable.just(
                        ResultHolder(resultList)
                    )
                } else {
                    // An empty holder has a null list, which the subscriber ignores, leaving the
                    // view untouched.
                    Observable.just(ResultHolder())
                }
            }
            .subscribeOn(Schedulers.from(computeMessageExecutorService))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resultHolder ->
                    resultHolder.resultList?.let { messages -> view.fillItemList(messages) }
                },
                { throwable -> Log.e(TAG, "observeMessages: messagePublisher: ", throwable);kickUserOnInitial() }
            )

        // Any error in the pipeline logs it and sends the user back, which ends this subscription.
        addDisposable(disposable)

        val currentUser = SessionManager.getCurrentUser()

        // Which child path is watched depends on sessionId and liveStreamId; if PollingHelper
        // returns null, no polls listener is attached.
        pollingDatabaseReference =
            PollingHelper.getComponentPollingReference(
                eventInteractor.databaseReferenceEventDependent,
                eventId,
                componentId,
                sessionId,
                liveStreamId
            )


        pollingDatabaseReference?.let { databaseReference ->

            RealTimeManager.setUserBoardToLocal(databaseReference, lastTimeStamp, currentUser.id)

            addDisposable(
                Completable.timer(
                    700,
                    TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(
                        RealTimeManager.addItemChangeListenersCompletable(
                            databaseReference,
                            Poll::class.java,
                            object : OnAsyncGetter<Completable, RealTime> {
                                // The first getter reloads the whole list through refresh() and
                                // then waits 5 seconds before completing.
                                override fun onGet(input: RealTime): Completable {
                                    return Completable.fromCallable { refresh() }
                                        .subscribeOn(AndroidSchedulers.mainThread())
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
                                // The second getter fetches the changed poll, by the id from the
                                // realtime item, together with all of the user's answers.
                                override fun onGet(input: RealTime): Completable {
                                    return Singles.zip(
                                        eventInteractor.getPoll(
                                            eventId,
                                            componentId,
                                            sessionId,
                                            liveStreamId,
                                            input.id
                                        ),
                                        eventInteractor.getPollAnswers(eventId, componentId, sessionId, liveStreamId)
                                    )
                                        .observeOn(Schedulers.computation())
                                        .flatMapCompletable { (pollResponse, pollAnswersResponse) ->
                                            val poll = pollResponse.poll

                                            Logger.debug(TAG,
                                                "single poll and answers responses received with: poll = $poll and pollAnswersResponse = $pollAnswersResponse"
                                            )

                                            // Posting to the event bus, rather than pushing
                                            // directly, sends the result through
                                            // handleUpdatePollEvent and the same queue as every
                                            // other change. A missing poll becomes a removal event
                                            // for that id.
                                            BasePresenterImpl.getEventBusManager().post(
                                                if (null == poll)
                                                    UpdatePollEvent(Poll(input.id).apply { updateType = "delete" }, true)
                                                else {
                                                    poll.apply {
                                                        updateType = "addUpdate"
                                                        mergeOptionsAndResults()
                                                        // Only the answer whose pollId matches this poll is
                                                        // applied; answers to other polls in the response
                                                        // are skipped.
                                                        pollAnswersResponse.answers.forEach { pollAnswer ->
                                                            if (pollAnswer.pollId == this.id) setAnsweredOption(pollAnswer.optionId)
                                                        }
                                                    }
                                                    UpdatePollEvent(poll)
                                                }
                                            )
                                            // The work is all side effects, so the Completable
                                            // completes right after the post.
                                            Completable.complete()
                                        }
                                }
                            },
                            currentUser,
                            false
                        )
                    )
                    .subscribeWith(FrameCompletableObserver()))
        }

        // The results listener follows the same pattern: a null reference means no results
        // listener.
        pollResultsDatabaseReference =
            PollingHelper.getPollingResultsReference(
                eventInteractor.databaseReferenceEventDependent,
                eventId,
                componentId,
                sessionId,
                liveStreamId
            )


        pollResultsDatabaseReference?.let { reference ->

            RealTimeManager.setUserBoardToLocal(reference, lastTimeStamp, currentUser.id)

            addDisposable(
                Completable.timer(
                    700,
                    TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(
                        RealTimeManager.addItemChangeListenersCompletable<Poll, PollResultRealtime>(
                            reference,
                            Poll::class.java,
                            PollResultRealtime::class.java,
                            null,
                            object : OnAsyncGetter<Completable, PollResultRealtime> {
                                // Each results change is posted as a bare Poll carrying only its
                                // id and results, tagged "resultUpdate", so the merge step updates
                                // an existing poll instead of replacing it.
                                override fun onGet(pollResultRealtime: PollResultRealtime): Completable {
                                    return Completable.fromCallable {
                                        BasePresenterImpl.getEventBusManager()
                                            .post(
                                                UpdatePollEvent(
                                                    Poll(pollResultRealtime.id).apply {
                                                        updateType = "resultUpdate"
                                                        results = RealmList()
                                                        results.addAll(
                                                            pollResultRealtime.results
                                                        )
                                                    }
                                                )
                                            )
                                    }
                                }
                            },
                            currentUser,
                            false
                        )
                    )
                    .subscribeWith(FrameCompletableObserver()))
        }

        isObservationInitialized = true
    }

    /**
     * Queues one update and starts a drain if none is pending or running. While no drain has
     * started, each new push disposes the pending 500 ms timer and starts another one, so a steady
     * stream is held until 500 ms pass without a push. The delay is skipped once the queue holds
     * 50 items, or when the caller passes isDelayed false.
     */
    @Synchronized
    private fun pushMessage(poll: Poll, isDelayed: Boolean = true) {
        // Clearing here disposes a drain whose timer has not fired yet. The flag check keeps a
        // running drain from being cancelled.
        if (!isTaskStarted.get())
            clearCustomListDisposable()

        messageQueue.push(poll)

        if (!isTaskStarted.get())
            addCustomListDisposable(executeTask(isDelayed && messageQueue.size < 50))
    }

    /**
     * Both listeners are removed and their references dropped, so calling this twice, or before
     * observePolls, does nothing.
     */
    @Synchronized
    private fun removePollListener() {
        pollingDatabaseReference?.let { databaseReference ->
            RealTimeManager.removeChildEventReference(databaseReference, true)
        }
        pollingDatabaseReference = null
        pollResultsDatabaseReference?.let { databaseReference ->
            RealTimeManager.removeChildEventReference(databaseReference, true)
        }
        pollResultsDatabaseReference = null
    }

    /**
     * "resultUpdate" keeps its tag; any other update is retagged from isRemoved, so a removal
     * event always becomes "delete" and anything else becomes "addUpdate".
     */
    @Synchronized
    @Subscribe
    internal fun handleUpdatePollEvent(updatePollEvent: UpdatePollEvent) {
        updatePollEvent.`object`?.let { updatePoll ->
            if (updatePoll.updateType != "resultUpdate") updatePoll.updateType = if (updatePollEvent.isRemoved) "delete" else "addUpdate"

            pushMessage(updatePoll)
        }
    }

    /**
     * Drops the realtime listeners and both groups of pending list work on top of the base
     * cleanup.
     */
    override fun clear() {
        super.clear()
        removePollListener()
        clearListOperationsDisposable()
        clearCustomListDisposable()
    }

    /**
     * The listeners are removed before the base detach, so no realtime callback can reach a view
     * that is being detached.
     */
    override fun detachView(retainInstance: Boolean) {
        removePollListener()
        super.detachView(retainInstance)
    }

    /**
     * Stores the ids, loads the polls and the user's answers in parallel, and only after the first
     * fill starts observePolls. This order means realtime updates always merge into a list that is
     * already populated.
     */
    override fun initPollingList(eventId: Long, componentId: Long, sessionId: Long?, liveStreamId: Long?) {
        Logger.debug(TAG,
            "initPollingList() called with: eventId = $eventId, componentId = $componentId, sessionId = $sessionId, liveStreamId = $liveStreamId"
        )

        this.eventId = eventId
        this.componentId = componentId
        this.sessionId = sessionId
        this.liveStreamId = liveStreamId

        addDisposable(
            Singles.zip(
                eventInteractor.getPollList(eventId, componentId, sessionId, liveStreamId),
                eventInteractor.getPollAnswers(eventId, componentId, sessionId, liveStreamId)
            )
                .observeOn(Schedulers.computation())
                .flatMap { (pollListResponse, pollAnswersResponse) ->

                    pollListResponse.polls.forEach {
                        // Options are merged with their results before the answers are applied,
                        // since setAnsweredOption works on the merged poll.
                        it.mergeOptionsAndResults()
                    }

                    // Keyed by id: if the response repeats an id, the later poll wins but keeps
                    // the position of the first one.
                    val polls = pollListResponse.polls.fold(LinkedHashMap<Long, Poll>()) { acc, item ->
                        acc.apply {
                            put(item.id, item)
                        }
                    }

                    // Answers whose pollId is not in the list are ignored.
                    pollAnswersResponse.answers.forEach {
                        polls[it.pollId]?.setAnsweredOption(it.optionId)
                    }

                    Single.just(
                        ArrayList(
                            polls.values
                        )
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : WorkerDisposableSingleObserver<ArrayList<Poll>>(view, true, false) {
                        // A failure of either request sends the user back.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            kickUserOnInitial()
                        }

                        override fun onSuccess(polls: ArrayList<Poll>) {
                            super.onSuccess(polls)

                            // The view gets its own copy of the list, separate from the list this
                            // Single produced.
                            view?.fillItemList(
                                ArrayList<Poll>().also { list ->
                                    list.addAll(polls)
                                }
                            )
                            // The current time from ChatHelper becomes the lastTimeStamp given to
                            // the realtime references.
                            observePolls(eventId, componentId, ChatHelper.getNowForChat())
                        }
                    }
                )
        )
    }

    /**
     * Reloads only after initPollingList has set eventId and componentId; otherwise it only runs
     * the base refresh.
     */
    override fun refresh() {
        super.refresh()
        if (eventId != null && componentId != null) {
            initPollingList(
                eventId!!,
                componentId!!,
                sessionId,
                liveStreamId
            )
        }
    }

    /**
     * Marks the poll "ongoing" and redraws it at once, then submits the answer. The server's
     * response is pushed without delay as a "sent" result update, so the merge applies the user's
     * choice right away. Without eventId and componentId nothing is sent and a warning is logged.
     */
    override fun submitAnswer(poll: Poll, option: PollOption) {
        if (eventId != null && componentId != null) {
            poll.pollState = "ongoing"
            view.updateItem(poll)
            addDisposable(
                eventInteractor.submitPollAnswer(
                    eventId!!,
                    componentId!!,
                    sessionId,
                    liveStreamId,
                    poll.id,
                    option.id
                )
                    .subscribeWith(
                        object : FrameSingleObserver<PollResponse>() {
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                kickUserOnInitial()
                            }

                            override fun onSuccess(pollResponse: PollResponse) {
                                super.onSuccess(pollResponse)
                                Logger.debug(TAG,
                                    "onSuccess() called with: pollResponse = $pollResponse"
                                )
                                // A response without a poll changes nothing, and the poll keeps
                                // its "ongoing" state until a later update arrives.
                                pollResponse.poll?.let { poll ->
                                    poll.apply {
                                        mergeOptionsAndResults()
                                        setAnsweredOption(option.id)
                                        updateType = "resultUpdate"
                                        this.pollState = "sent"
                                    }

                                    pushMessage(poll, false)
                                }
                            }
                        }
                    )
            )
        } else {
            Logger.warn(TAG,
                "submitAnswer() called with problem eventId: $eventId, componentId: $componentId"
            )
        }
    }

    /**
     * The drain subscriptions are added to the view's disposables as one unit, so they follow the
     * same lifetime as the view's other subscriptions.
     */
    override fun attachView(view: PollingListFragmentView, compositeDisposable: CompositeDisposable) {
        super.attachView(view, compositeDisposable)

        addDisposable(customListUpdateDisposable)
    }

    /**
     * Carries one batch as a map from poll id to its latest update, in order of first arrival.
     */
    private class UpdateHolder {
        var realTimeQueueList: LinkedHashMap<Long, Poll> = LinkedHashMap()
    }

    /**
     * Carries the merged, sorted list to the main-thread subscriber; null means the batch had
     * nothing to apply.
     */
    private class ResultHolder(var resultList: ArrayList<Poll>? = null)
}
