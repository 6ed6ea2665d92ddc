/*
 * Presenter for a Q&A question list. initQaList loads the first page, the waiting questions and
 * the Q&A item together, shows them, then calls observeQA to attach realtime listeners on a list
 * node and an item node. Those listeners fetch the changed entity and post it on the event bus,
 * and the @Subscribe handlers below receive it. Question changes are queued in messageQueue and
 * drained on a single-thread executor into messagePublisher. They are then batched, merged by id
 * into the view's current list and refilled on the main thread. loadMore, refresh and askQuestion
 * do nothing until initQaList has stored the ids, and askQuestion also waits for observeQA.
 */
package com.zalviren.carbon.view.event.qanda

import android.util.Log
import androidx.annotation.StringRes
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Question
import com.zalviren.carbon.model.entity.QuestionAndAnswer
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.model.entity.jsonapi.LinkJsonApi
import com.zalviren.carbon.model.entity.realtime.RealTime
import com.zalviren.carbon.model.event.UpdateComponentEvent
import com.zalviren.carbon.model.event.UpdateLiveStreamEvent
import com.zalviren.carbon.model.event.UpdateQaItemEvent
import com.zalviren.carbon.model.event.UpdateQuestionEvent
import com.zalviren.carbon.model.event.UpdateSessionEvent
import com.zalviren.carbon.provider.helper.ChatHelper
import com.zalviren.carbon.provider.helper.QAHelper
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.google.common.eventbus.Subscribe
import com.google.firebase.database.DatabaseReference
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.base.BasePresenterImpl
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Carries the zip result from the io thread to the main thread; questionAndAnswer is null when
 * getQaItem returned an empty list, and onSuccess then calls kickUserOnInitial.
 */
private data class QaListPageHolder(
	val questionAndAnswer: QuestionAndAnswer?,
	val questionList: ArrayList<Question>
)

/**
 * One batch of realtime changes keyed by question id; when a batch holds the same id twice, the
 * later question overwrites the earlier one, so only the newest state is merged.
 */
private class UpdateHolder {
	var realtimeUpdateMap: LinkedHashMap<Long, Question> = linkedMapOf()
}

/**
 * resultList stays null when there is nothing to show, and observeQA_result then leaves the view
 * untouched.
 */
private class ResultHolder(
	var resultList: ArrayList<Question>? = null
)

class QAListFragmentPresenterImpl(
	val eventInteractor: EventInteractor
) : BaseListFragmentPresenterImpl<Question, QAListFragmentView>(), QAListFragmentPresenter {

	/**
	 * Set by initQaList; while eventId or componentId is null, loadMore, refresh and askQuestion
	 * return early.
	 */
	private var eventId: Long? = null
	private var componentId: Long? = null
	private var sessionId: Long? = null
	private var liveStreamId: Long? = null
	/**
	 * Set at the start of observeQA; handleUpdateQaItemEvent ignores every event while it is null.
	 */
	private var qaId: Long? = null

	/**
	 * Next-page link taken from the last page's linkJsonApi; it is written on the io thread in
	 * handlePagination and read in loadMore, so it goes through the synchronized accessors at the
	 * end of the class.
	 */
	private var dynamicUrl: String? = null

	/**
	 * Becomes true only at the end of observeQA with a non-null qaId; askQuestion returns false
	 * until then.
	 */
	private var isObservationInitialized: Boolean = false

	/**
	 * References of the currently attached listeners, kept so removeQAListener can detach them
	 * before new ones are added.
	 */
	private var databaseReferenceQAList: DatabaseReference? = null
	private var databaseReferenceQAItem: DatabaseReference? = null

	/**
	 * Receives questions from the drain loop in executeTask; the pipeline in observeQA subscribes
	 * to it, and a PublishProcessor does not replay items sent while it has no subscriber.
	 */
	private var messagePublisher: PublishProcessor<Question> = PublishProcessor.create()

	/**
	 * True while a drain task is scheduled or running; pushMessage reads it to decide whether to
	 * start a new task.
	 */
	private val isTaskStarted = AtomicBoolean()
	/**
	 * Holds the drain task disposables so they can be cleared between tasks without touching the
	 * other disposables.
	 */
	private val customListUpdateDisposable = CompositeDisposable()

	/**
	 * Hands the drain composite to addDisposable so it is tracked together with the presenter's
	 * other work.
	 */
	override fun attachView(view: QAListFragmentView?, compositeDisposable: CompositeDisposable) {
		super.attachView(view, compositeDisposable)

		addDisposable(customListUpdateDisposable)
	}

	@Synchronized
	private fun addCustomListDisposable(disposable: Disposable) {
		customListUpdateDisposable.add(disposable)
	}

	@Synchronized
	private fun clearCustomListDisposable() {
		customListUpdateDisposable.clear()
	}

	/**
	 * One core and one max thread, so drain tasks never run in parallel; with
	 * allowCoreThreadTimeOut the thread ends after 1 s idle, and the unbounded queue holds tasks
	 * submitted meanwhile.
	 */
	private val updateMessageExecutorService: ExecutorService = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()).apply { allowCoreThreadTimeOut(true) }
	/**
	 * Only touched inside synchronized methods of this presenter, so push and poll never
	 * interleave.
	 */
	private val messageQueue = LinkedList<Question>()

	/**
	 * Drains the queue on the single-thread update executor. pollLast takes from the tail, and
	 * push adds at the head, so questions are published oldest first. isTaskStarted is set before
	 * the timer runs, for immediate tasks, and again inside the drain. This means pushMessage
	 * calls made meanwhile only queue their item and don't start a second task. It is reset when
	 * the queue is found empty, on completion, on error or on disposal, so that the next push
	 * starts a new task.
	 */
	@Synchronized
	private fun executeTask(isDelayed: Boolean): Disposable {
		Logger.debug(TAG, "executeTask() called with: isDelayed = $isDelayed")

		if (!isDelayed) {
			isTaskStarted.set(true)
		}

		// The 500 ms delay lets a burst of pushes collect before one drain publishes them all.
		return (if (isDelayed) {
			Completable.timer(
				500L,
				TimeUnit.MILLISECONDS,
				Schedulers.from(updateMessageExecutorService)
			)
		} else {
			Completable.complete()
		})
			.subscribeOn(Schedulers.from(updateMessageExecutorService))
			.observeOn(Schedulers.from(updateMessageExecutorService))
			.andThen(Completable.fromCallable {
				isTaskStarted.set(true)

				var question = pollMessage()
				// The loop ends when pollMessage returns null, and by then pollMessage has already
				// reset isTaskStarted.
				while (question != null) {
					messagePublisher.onNext(question)

					question = pollMessage()
				}
			})
			.doOnDispose {
				isTaskStarted.set(false)
			}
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
	 * Shares the monitor with pushMessage, so finding the queue empty and resetting the flag
	 * happen as one step; a push that follows sees the flag false and starts a new task.
	 */
	@Synchronized
	private fun pollMessage(): Question? {
		val question = messageQueue.pollLast()
		if (question == null) {
			isTaskStarted.set(false)
		}
		return question
	}

	/**
	 * isDelayed defaults to true for realtime events; loadMore and askQuestion pass false. A push
	 * that leaves 49 items queued schedules a delayed drain, while one that reaches 50 drains at
	 * once.
	 */
	@Synchronized
	private fun pushMessage(question: Question, isDelayed: Boolean = true) {
		// Earlier finished drain disposables are cleared only when no task is live, so a running
		// drain is never disposed here.
		if (!isTaskStarted.get()) {
			clearCustomListDisposable()
		}

		messageQueue.push(question)

		if (!isTaskStarted.get()
		) {
			addCustomListDisposable(executeTask(isDelayed && messageQueue.size < 50))
		}
	}

	/*============================REAL TIME CHANNEL==================================*/

	@Synchronized
	private fun observeQA(eventId: Long, componentId: Long, qaId: Long?, timeStamp: Long) {
		// Drops the previous listeners first; refresh runs initQaList again, which ends here, so
		// without this each refresh would attach another pair of listeners.
		removeQAListener()

		this.qaId = qaId

		// With no qaId nothing is subscribed or attached, and isObservationInitialized keeps its
		// old value.
		if (qaId == null) return

		// publish shares one subscription between buffer and window. Each window ends after 300 ms
		// or 100 questions, and its end emits the buffered list, so 120 questions in one burst
		// arrive as a list of 100 and then one of 20.
		addDisposable(
			messagePublisher
				.toObservable()
				// Collect incoming questions into batches before merging them into the list
				.publish { stream ->
					stream.buffer(stream.window(300L, TimeUnit.MILLISECONDS, 100L))
				}
				.filter {
					// Windows that closed with no questions yield empty lists, and these are
					// dropped here.
					!it.isNullOrEmpty()
				}
				.concatWith(
					Completable.timer(
						200L,
						TimeUnit.MILLISECONDS,
						Schedulers.from(computeMessageExecutorService)
					)
				)
				.flatMap {
					val updateHolder = UpdateHolder()

					val realtimeUpdateMap = updateHolder.realtimeUpdateMap
					it.forEach { question ->
						question.id
							.also {
								realtimeUpdateMap[it] = question
							}
					}

					return@flatMap Observable.just(updateHolder)
				}
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap { observeQA_updateHolder(it) }
				.subscribeOn(Schedulers.from(computeMessageExecutorService))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(::observeQA_result, ::observeQA_error)
		)

		// The same user and timestamp are passed to both listeners below.
		val user = SessionManager.getCurrentUser()

		observeQaList(eventId, componentId, timeStamp, user)

		observeQaItem(eventId, componentId, qaId, timeStamp, user)

		isObservationInitialized = true
	}

	/**
	 * Same single-thread setup as the update executor. It is a property initializer, so it exists
	 * before observeQA can first use it for the subscription and the 200 ms timer.
	 */
	private val computeMessageExecutorService: ExecutorService = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()).apply { allowCoreThreadTimeOut(true) }

	/**
	 * Merges a batch into a copy of the shown list keyed by id. With shown ids 1, 2, 3 and a batch
	 * of 2 addUpdate, 3 delete and 4 addUpdate, the result holds 1, the new 2 and 4, sorted by
	 * Question's own ordering. Update types other than these two are ignored.
	 */
	private fun observeQA_updateHolder(updateHolder: UpdateHolder): ObservableSource<ResultHolder> {
		val realtimeUpdateMap = updateHolder.realtimeUpdateMap

		Logger.debug(TAG, "observeMessages: realtimeUpdateMap size: ${realtimeUpdateMap.size}")

		if (realtimeUpdateMap.isNotEmpty()) {
			// The view's list is read here on the main thread, where it is also filled.
			val itemList = view.itemList

			val updateMap = itemList.associateBy { it.id }.toMutableMap()

			realtimeUpdateMap.entries
				.forEach {
					when (it.value.getUpdateType()) {
						"addUpdate" -> {
							updateMap[it.key] = it.value
						}

						"delete" -> {
							updateMap.remove(it.key)
						}
					}
				}

			// A new list is built, so the view's own list is never modified in place.
			val resultList = updateMap.entries.map { it.value }
				.toCollection(ArrayList()).apply {
					this.sort()
				}

			return Observable.just(ResultHolder(resultList))
		} else {
			return Observable.just(ResultHolder(null))
		}
	}

	private fun observeQA_result(resultHolder: ResultHolder) {
		val resultList = resultHolder.resultList

		if (resultList != null) {
			view.fillItemList(resultList)
		}
	}

	/**
	 * An error ends this subscription, so no later batch reaches the view; the user is sent away
	 * with the generic error.
	 */
	private fun observeQA_error(throwable: Throwable) {
		Log.e(TAG, "observeMessages: messagePublisher: ", throwable)

		kickUserOnInitial()
	}

	/**
	 * Watches the Q&A item node. On a change it refetches the item through getQaItem by ids, not
	 * by input.id, and posts an UpdateQaItemEvent for handleUpdateQaItemEvent. An empty result, a
	 * null first element or a failed request all post the default event, which carries only
	 * input.id.
	 */
	@Synchronized
	private fun observeQaItem(
		eventId: Long,
		componentId: Long,
		qaId: Long,
		timeStamp: Long,
		user: User
	) {
		val databaseReferenceEventDependent = eventInteractor.databaseReferenceEventDependent

		databaseReferenceQAItem =
			QAHelper.getQaItemDatabaseReference(
				databaseReferenceEventDependent,
				eventId,
				qaId
			)

		// Stops without attaching when the helper returns no reference; the local val shadows the
		// field so it stays non-null below.
		val databaseReferenceQAItem = databaseReferenceQAItem ?: return

		RealTimeManager.setUserBoardToLocal(databaseReferenceQAItem, timeStamp, user.id)

		val addItemChangeListenersCompletable =
			RealTimeManager.addItemChangeListenersCompletable(
				databaseReferenceQAItem,
				QuestionAndAnswer::class.java,
				null,
				object : OnAsyncGetter<Completable, RealTime> {
					override fun onGet(input: RealTime): Completable {
						val defaultUpdateEvent = UpdateQaItemEvent(QuestionAndAnswer(input.id), true)

						return eventInteractor
							.getQaItem(eventId, componentId, sessionId, liveStreamId)
							.flatMap {
								if (ListUtils.isNotEmptyArray(it)) {
									val qaItem = it[0]

									return@flatMap if (qaItem != null) {
										Single.just(UpdateQaItemEvent(qaItem))
									} else {
										Single.just(defaultUpdateEvent)
									}
								} else {
									Single.just(defaultUpdateEvent)
								}
							}
							.onErrorResumeNext {
								Single.just(defaultUpdateEvent)
							}
							.flatMapCompletable {
								BasePresenterImpl.getEventBusManager().post(it)

								Completable.complete()
							}
					}
				},
				user,
				false
			)

		// The listener is attached only after 700 ms on the main thread; if the disposable is
		// disposed first, nothing is attached.
		val completable = Completable
			.timer(700L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
			.andThen(addItemChangeListenersCompletable)

		addDisposable(
			completable
				.subscribeWith(FrameCompletableObserver())
		)
	}

	/**
	 * Watches the question list node of this event, component, session and live stream, using the
	 * two getters defined below.
	 */
	@Synchronized
	private fun observeQaList(
		eventId: Long,
		componentId: Long,
		timeStamp: Long,
		user: User
	) {
		val databaseReferenceEventDependent = eventInteractor.databaseReferenceEventDependent

		databaseReferenceQAList =
			QAHelper.getQaListDatabaseReference(
				databaseReferenceEventDependent,
				eventId,
				componentId,
				sessionId,
				liveStreamId
			)

		val databaseReferenceQAList = databaseReferenceQAList ?: return

		RealTimeManager.setUserBoardToLocal(databaseReferenceQAList, timeStamp, user.id)

		// Reloads the whole list through refresh, which runs initQaList and reattaches both
		// listeners; the returned Completable completes only 5 s later.
		val onAddChildGetter = object : OnAsyncGetter<Completable, RealTime> {
			override fun onGet(input: RealTime): Completable {
				return Completable
					.fromCallable {
						refresh()
					}
					.subscribeOn(AndroidSchedulers.mainThread())
					.andThen(
						Completable.timer(
							5000L,
							TimeUnit.MILLISECONDS, Schedulers.computation()
						)
					)
			}
		}

		// Fetches the changed question by input.id and posts it. An empty result, a null element
		// or an error posts a question with only that id instead. handleUpdateQuestionEvent sets
		// the update type again from isRemoved, so the type set here is replaced there.
		val onAddChildGetter_Full = object : OnAsyncGetter<Completable, RealTime> {
			override fun onGet(input: RealTime): Completable {
				val defaultQuestion = Question(input.id)
					.apply {
						setUpdateType("delete")
					}

				val defaultUpdateEvent = UpdateQuestionEvent(defaultQuestion, true)

				return eventInteractor
					.getQaQuestion(eventId, componentId, sessionId, liveStreamId, input.id)
					.flatMap {
						if (ListUtils.isNotEmptyArray(it)) {
							val question = it[0]

							return@flatMap if (question != null) {
								question.setUpdateType("addUpdate")

								val updateEvent = UpdateQuestionEvent(question)

								Single.just(updateEvent)
							} else {
								Single.just(defaultUpdateEvent)
							}
						} else {
							Single.just(defaultUpdateEvent)
						}
					}
					.onErrorResumeNext {
						Single.just(defaultUpdateEvent)
					}
					.flatMapCompletable {
						BasePresenterImpl.getEventBusManager().post(it)

						Completable.complete()
					}
			}
		}

		val addItemChangeListenersCompletable =
			RealTimeManager.addItemChangeListenersCompletable(
				databaseReferenceQAList,
				Question::class.java,
				onAddChildGetter,
				onAddChildGetter_Full,
				user,
				false
			)

		val completable = Completable
			.timer(700L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
			.andThen(addItemChangeListenersCompletable)

		addDisposable(
			completable
				.subscribeWith(FrameCompletableObserver())
		)
	}

	/**
	 * Detaches and forgets both references; calling it again when both are null does nothing.
	 */
	@Synchronized
	private fun removeQAListener() {
		if (databaseReferenceQAList != null) {
			RealTimeManager.removeChildEventReference(databaseReferenceQAList!!, true)
		}

		databaseReferenceQAList = null

		if (databaseReferenceQAItem != null) {
			RealTimeManager.removeChildEventReference(databaseReferenceQAItem!!, true)
		}

		databaseReferenceQAItem = null
	}

	/**
	 * Any failure of the three requests fails the zip and calls kickUserOnInitial.
	 */
	@Synchronized
	override fun initQaList(eventId: Long, componentId: Long, sessionId: Long?, liveStreamId: Long?) {
		this@QAListFragmentPresenterImpl.eventId = eventId
		this@QAListFragmentPresenterImpl.componentId = componentId

		this@QAListFragmentPresenterImpl.sessionId = sessionId
		this@QAListFragmentPresenterImpl.liveStreamId = liveStreamId

		val qaList = eventInteractor.getQaList(eventId, componentId, sessionId, liveStreamId)
		val waitingQaList =
			eventInteractor.getWaitingQaList(eventId, componentId, sessionId, liveStreamId)
		val qaItem = eventInteractor.getQaItem(eventId, componentId, sessionId, liveStreamId)

		val single = Singles.zip(qaList, waitingQaList, qaItem)
			.observeOn(Schedulers.io())
			.flatMap {
				// Copied so handlePagination can add waiting questions without touching the
				// interactor's data.
				val questionList = ArrayList(it.first.paginatedData)
				val waitingQuestionList = it.second

				// The waiting list is replaced, not appended to, on every initial load.
				this@QAListFragmentPresenterImpl.waitingQuestionList.apply {
					clear()
					addAll(waitingQuestionList)
				}

				handlePagination(questionList, it.first.linkJsonApi)

				val questionAndAnswer = if (ListUtils.isNotEmptyArray(it.third)) it.third[0] else null

				return@flatMap Single.just(QaListPageHolder(questionAndAnswer, questionList))
			}
			.observeOn(AndroidSchedulers.mainThread())

		addDisposable(
			single.subscribeWith(
				object :
					WorkerDisposableSingleObserver<QaListPageHolder>(view, true, false) {
					override fun onError(e: Throwable) {
						super.onError(e)

						kickUserOnInitial()
					}

					override fun onSuccess(pageHolder: QaListPageHolder) {
						super.onSuccess(pageHolder)

						val questionAndAnswer = pageHolder.questionAndAnswer

						if (questionAndAnswer == null) {
							kickUserOnInitial()

							return
						}

						view.updateAnonymousViewVisibility(questionAndAnswer.isAnonymousEnabled)

						view.fillItemList(pageHolder.questionList)

						// This timestamp goes to both listeners through setUserBoardToLocal.
						val timestamp = ChatHelper.getNowForChat()

						observeQA(eventId, componentId, questionAndAnswer.id, timestamp)
					}
				})
		)
	}

	/**
	 * Fetches the page at dynamicUrl. Its questions go through the message queue without delay, so
	 * they are merged by id into the shown list rather than appended, and an id already shown is
	 * replaced.
	 */
	override fun loadMore() {
		super.loadMore()

		if (eventId == null || componentId == null) {
			Logger.warn(
				TAG,
				"loadMore() called with error of eventId: $eventId and componentId: $componentId"
			)

			setMoreDataFinished(true)

			return
		}

		// The !! calls rely on the null check above.
		val single = eventInteractor
			.getQaList(eventId!!, componentId!!, sessionId, liveStreamId, getDynamicUrl())
			.observeOn(Schedulers.io())
			.flatMap {
				val questionList = ArrayList(it.paginatedData)

				handlePagination(questionList, it.linkJsonApi)

				return@flatMap Single.just(questionList)
			}
			.observeOn(AndroidSchedulers.mainThread())

		addDisposable(
			single.subscribeWith(
				object :
					WorkerDisposableSingleObserver<ArrayList<Question>>(view, true, false) {
					override fun onError(e: Throwable) {
						super.onError(e)

						// Only a snackbar here, unlike the initial load, which sends the user
						// away.
						view.showSnackbarError(R.string.unable_to_load_previous_questions)
					}

					override fun onSuccess(questionList: ArrayList<Question>) {
						super.onSuccess(questionList)

						questionList.forEach {
							it.setUpdateType("addUpdate")

							pushMessage(it, false)
						}
					}
				})
		)
	}

	/**
	 * Does nothing before the first initQaList; after it, all three requests are repeated and the
	 * listeners reattached.
	 */
	@Synchronized
	override fun refresh() {
		super.refresh()

		Logger.debug(TAG, "refresh() called")

		if (eventId == null || componentId == null) {

			return
		}

		initQaList(eventId!!, componentId!!, sessionId, liveStreamId)
	}

	/**
	 * Detaches listeners, drops the next-page link and clears list and drain work; the stored ids
	 * are kept, so a later refresh can still reload.
	 */
	@Synchronized
	override fun clear() {
		super.clear()

		removeQAListener()

		setDynamicUrl(null)

		clearListOperationsDisposable()
		clearCustomListDisposable()
	}

	/**
	 * Listeners are removed before the base class detaches the view, so their callbacks stop
	 * reaching it.
	 */
	override fun detachView(retainInstance: Boolean) {
		removeQAListener()

		super.detachView(retainInstance)
	}

	/**
	 * Questions from getWaitingQaList not yet placed in a page; handlePagination moves them into
	 * pages by updatedAt.
	 */
	private val waitingQuestionList = ArrayList<Question>()

	/**
	 * Folds waiting questions into a page. If the page's last question has updatedAt 100, waiting
	 * questions at 120 and 90 give this: 120 joins the page and 90 waits, then the page is sorted.
	 * When no next link remains, every waiting question joins this last page.
	 */
	@Synchronized
	private fun handlePagination(
		inputLiveQuestionList: ArrayList<Question>,
		linkJsonApi: LinkJsonApi?
	) {
		Logger.debug(
			TAG,
			"handlePagination() called with: inputLiveQuestionList.size = ${inputLiveQuestionList.size}, " +
				"linkJsonApi = $linkJsonApi"
		)

		if (ListUtils.isNotEmpty(inputLiveQuestionList)) {
			try {
				val lastQuestion = inputLiveQuestionList[inputLiveQuestionList.size - 1]
				val lastQuestionUpdatedAt = lastQuestion.updatedAt

				if (ListUtils.isNotEmpty(waitingQuestionList)) {
					// Iterates over a copy because items are removed from waitingQuestionList
					// inside the loop.
					ArrayList(waitingQuestionList).forEach {
						if (it.updatedAt >= lastQuestionUpdatedAt) {
							waitingQuestionList.remove(it)

							inputLiveQuestionList.add(it)
						}
					}

					inputLiveQuestionList.sort()
				}
			} catch (e: Exception) {
				Log.e(TAG, "handlePagination: ", e)
			}
		}

		if (linkJsonApi != null) {
			setDynamicUrl(linkJsonApi.next)
		} else {
			setDynamicUrl(null)
		}

		// A null or empty next link ends paging, so loadMore then has nothing further to fetch.
		if (!TextUtilsFrame.isStringNotEmpty(getDynamicUrl())) {
			setMoreDataFinished(true)
			setDynamicUrl(null)

			if (ListUtils.isNotEmpty(waitingQuestionList)) {
				inputLiveQuestionList.addAll(waitingQuestionList)
				waitingQuestionList.clear()

				inputLiveQuestionList.sort()
			}
		}
	}

	/**
	 * Sends the user away when this presenter's session is removed or its Q&A turns inactive;
	 * events for other sessions, or with no session object, are ignored.
	 */
	@Subscribe
	@Synchronized
	internal fun handleUpdateSessionEvent(updateSessionEvent: UpdateSessionEvent) {
		Logger.debug(TAG, "handleUpdateSessionEvent() called with: updateSessionEvent = $updateSessionEvent")

		sessionId ?: return

		val thisSessionId = sessionId
		val session = updateSessionEvent.`object`

		if (session != null) {
			val isThisSession = thisSessionId == session.id

			if (isThisSession && (updateSessionEvent.isRemoved || !session.isQandAActive)) {
				kickUserWhenQaDisabled()
			}
		}
	}

	/**
	 * Same rule for the live stream, using liveStreamId.
	 */
	@Subscribe
	@Synchronized
	internal fun handleUpdateLiveStreamEvent(updateLiveStreamEvent: UpdateLiveStreamEvent) {
		Logger.debug(TAG, "handleUpdateLiveStreamEvent() called with: updateLiveStreamEvent = $updateLiveStreamEvent")

		liveStreamId ?: return

		val thisLiveStreamId = liveStreamId
		val liveStream = updateLiveStreamEvent.`object`

		if (liveStream != null) {
			val isThisLiveStream = thisLiveStreamId == liveStream.id

			if (isThisLiveStream && (updateLiveStreamEvent.isRemoved || !liveStream.isQandAActive)) {
				kickUserWhenQaDisabled()
			}
		}
	}

	/**
	 * Same rule for the component, which counts as disabled when removed or hidden.
	 */
	@Subscribe
	@Synchronized
	internal fun handleUpdateComponentEvent(updateComponentEvent: UpdateComponentEvent) {
		Logger.debug(TAG, "handleUpdateComponentEvent() called with: updateComponentEvent = $updateComponentEvent")

		componentId ?: return

		val thisComponentId = componentId
		val component = updateComponentEvent.`object`

		if (component != null) {
			val isThisComponent = thisComponentId == component.id

			if (isThisComponent && (updateComponentEvent.isRemoved || component.isHidden)) {
				kickUserWhenQaDisabled()
			}
		}
	}

	/**
	 * For this Q&A item, removal or disabling sends the user away; otherwise only the anonymous
	 * option's visibility is refreshed.
	 */
	@Subscribe
	@Synchronized
	internal fun handleUpdateQaItemEvent(updateQaItemEvent: UpdateQaItemEvent) {
		Logger.debug(TAG, "handleUpdateQaItemEvent() called with: updateQaItemEvent = $updateQaItemEvent")

		qaId ?: return

		val thisQaId = qaId
		val qaItem = updateQaItemEvent.`object`

		if (qaItem != null) {
			val isThisQAItem: Boolean = thisQaId == qaItem.id

			if (isThisQAItem) {
				if (updateQaItemEvent.isRemoved || !qaItem.isEnabled) {
					kickUserWhenQaDisabled()

					return
				}

				view.updateAnonymousViewVisibility(qaItem.isAnonymousEnabled)
			}
		}
	}

	/**
	 * Every question event is pushed with the default delay, whatever its ids; the update type
	 * comes from isRemoved alone.
	 */
	@Subscribe
	@Synchronized
	internal fun handleUpdateQuestionEvent(updateQuestionEvent: UpdateQuestionEvent) {
		Logger.debug(TAG, "handleUpdateQuestionEvent() called with: updateQuestionEvent = $updateQuestionEvent")

		val question = updateQuestionEvent.`object`

		if (question != null) {
			question.setUpdateType(if (updateQuestionEvent.isRemoved) "delete"
			else "addUpdate")

			pushMessage(question)
		}
	}

	/**
	 * Returns true once the request is sent, not when it succeeds. On error the text is put back
	 * into the input. On success the question is pushed at once, and a later realtime copy with
	 * the same id replaces it in the merge.
	 */
	override fun askQuestion(body: String, isAnonymous: Boolean): Boolean {
		if (!isObservationInitialized || eventId == null || componentId == null) {
			return false
		}

		val single = eventInteractor
			.askQuestion(body, isAnonymous, eventId!!, componentId!!, sessionId, liveStreamId)

		addDisposable(
			single.subscribeWith(
				object : WorkerDisposableSingleObserver<Question>(view, true) {
					override fun onError(e: Throwable) {
						super.onError(e)

						view.fillBackMessageInput(body)
					}

					override fun onSuccess(question: Question) {
						super.onSuccess(question)

						question.setUpdateType("addUpdate")
						pushMessage(question, false)
					}
				})
		)

		return true
	}

	/**
	 * Shows the message, then calls activityBackPressDelayed.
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
	private fun kickUserWhenQaDisabled() {
		kickUser(R.string.q_a_has_been_disabled)
	}

	/**
	 * Synchronized with setDynamicUrl because the link is written on the io thread and read from
	 * loadMore.
	 */
	@Synchronized
	private fun getDynamicUrl(): String? {
		return dynamicUrl
	}

	@Synchronized
	private fun setDynamicUrl(dynamicUrl: String?) {
		this@QAListFragmentPresenterImpl.dynamicUrl = dynamicUrl
	}
}
