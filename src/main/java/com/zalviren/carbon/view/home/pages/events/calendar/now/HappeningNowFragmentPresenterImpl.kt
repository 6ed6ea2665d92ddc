/*
 * Builds the happening-now list for a component. After a 500 ms pause it loads the component's
 * sessions and the stored meetings, keeps each entry that is already running or starts within the
 * next 15 minutes, turns meetings into Session objects and sorts the result by start minute. Once
 * the list is ready, it schedules a single refresh timer for the next moment the list would
 * change, and that timer calls executeListTask. Timer subscriptions live in
 * syncHappeningDisposable, which exists only between attachView and detachView and is cleared
 * before each build and each new schedule. Meeting update events become session updates, and
 * session list events are ignored.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now

import com.zalviren.carbon.model.entity.Meeting
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.model.event.UpdateMeetingEvent
import com.zalviren.carbon.model.event.UpdateSessionEvent
import com.zalviren.carbon.model.event.UpdateSessionListEvent
import com.zalviren.carbon.provider.helper.ChatHelper
import com.zalviren.carbon.provider.helper.MeetingHelper
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenterImpl
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.DateHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.widget.FrameSingleObserver

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

import java.util.Comparator
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

class HappeningNowFragmentPresenterImpl(
        eventInteractor: EventInteractor,
        sessionInteractor: SessionInteractor,
        meetingInteractor: MeetingInteractor,
        openUriProvider: OpenUriProvider,
) : BaseAgendaListPresenterImpl<HappeningNowFragmentView>(eventInteractor, sessionInteractor, openUriProvider), HappeningNowFragmentPresenter {
    /**
     * Holds only the pending refresh timer. It is null while detached, and the safe calls below
     * then make adding and clearing do nothing.
     */
    private var syncHappeningDisposable: CompositeDisposable? = null

    @Synchronized
    private fun addSyncDisposable(disposable: Disposable?) {
        disposable?.let { syncHappeningDisposable?.add(it) }
    }

    @Synchronized
    private fun clearSyncDisposable() {
        syncHappeningDisposable?.clear()
    }

    /**
     * Session list events leave this list untouched.
     */
    override fun handleUpdateSessionListEvent(updateSessionListEvent: UpdateSessionListEvent) {}

    /**
     * Guava event bus handler: a meeting update is converted to a Session and passed to
     * handleUpdateSessionEvent together with its removed flag; a null meeting is ignored.
     */
    @Subscribe
    @Synchronized
    internal fun handleUpdateMeetingEvent(updateMeetingEvent: UpdateMeetingEvent) {
        updateMeetingEvent.`object`?.let { handleUpdateSessionEvent(UpdateSessionEvent(MeetingHelper.createSession(it), updateMeetingEvent.isRemoved())) }
    }

    override fun prepareSessionList(componentId: Long, timezone: String): Single<ArrayList<Session>> {
        // Cancels any pending refresh timer first so it cannot fire during this build; a new timer
        // is scheduled once the list is ready.
        clearSyncDisposable()

        // The whole chain runs on the io scheduler after a 500 ms pause and delivers the sorted
        // list on the main thread.
        return Completable.timer(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .andThen(
                        eventInteractor.getComponentSessionsCopy(componentId)
                        .flatMap { sessionList: ArrayList<Session> ->
                            RealmInteractorImpl.getRealmInstance().flatMap { realm: Realm ->
                                val resultList: ArrayList<Session> = ArrayList()
                                // Now is taken in seconds from ChatHelper.getNowForChat, and the
                                // window ends 900 seconds later.
                                val nowDateTime = DateHelper.secondsToDateTime(ChatHelper.getNowForChat(), timezone)
                                val fifteenMinutesAfterDateTime = nowDateTime.plusSeconds(15 * 60)

                                // Both helpers append to the same list, sessions first; the sort
                                // below decides the final order.
                                prepareHappeningSessionList(timezone, nowDateTime, fifteenMinutesAfterDateTime, sessionList, resultList)
                                prepareHappeningMeetingList(timezone, nowDateTime, fifteenMinutesAfterDateTime, MeetingHelper.getMeetingList(realm), resultList)

                                Single.just(resultList)
                            }
                        })
                .flatMap { list: ArrayList<Session> ->
                    list.sortWith(
                        Comparator { o1: Session, o2: Session ->
                            val startTimeMinutesFirst = o1.startTime / 60
                            // Start times are compared in whole minutes, so 600 and 659 seconds
                            // both give minute 10 and tie. On a tie a meeting goes before a
                            // session, and two entries of the same kind keep their current order
                            // because sortWith is stable.
                            val startTimeMinutesSecond = o2.startTime / 60
                            val result = startTimeMinutesFirst.compareTo(startTimeMinutesSecond)
                            if (result == 0) {
                                when {
                                    o1.isMeeting && !o2.isMeeting -> {
                                        return@Comparator -1
                                    }
                                    !o1.isMeeting && o2.isMeeting -> {
                                        return@Comparator 1
                                    }
                                }
                            }
                            return@Comparator result
                        })
                    Single.just(list)
                }
                .flatMap { list: ArrayList<Session> ->
                    executeNextHappeningSyncTask(componentId, list)
                    // Scheduling runs here as a side effect, before the list is emitted to the
                    // view.
                    Single.just(list)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Keeps sessions that are running now or start within 15 minutes. Both tests are strict: with
     * now at 10:00, a session starting at 10:10 is kept, one starting at 10:15 is not, and one
     * starting exactly at 10:00 matches neither branch. In "MY_AGENDA" mode unjoined sessions are
     * skipped, and that check reads the attached view.
     */
    private fun prepareHappeningSessionList(timezone: String, nowDateTime: DateTime, fifteenMinutesAfterDateTime: DateTime, sessionList: ArrayList<Session>, resultList: ArrayList<Session>) {
        sessionList.forEach { session: Session ->
            if ("MY_AGENDA" == view.getAgendaState()
               && !SessionHelper.isJoined(session)) {
                return@forEach
            }

            val timeStart = DateHelper.secondsToDateTime(session.startTime.toLong(), timezone)
            val timeEnd = DateHelper.secondsToDateTime(session.endTime.toLong(), timezone)
            when {
                timeStart.isBefore(nowDateTime) && timeEnd.isAfter(nowDateTime) -> {
                    resultList.add(session)
                }
                timeStart.isAfter(nowDateTime) && timeStart.isBefore(fifteenMinutesAfterDateTime) -> {
                    resultList.add(session)
                }
            }
        }
    }

    /**
     * Uses the same window as the session filter but without the agenda mode check. The end time
     * comes from MeetingHelper.getMeetingEndTime, and each kept meeting is converted with
     * MeetingHelper.createSession.
     */
    private fun prepareHappeningMeetingList(timezone: String, nowDateTime: DateTime, fifteenMinutesAfterDateTime: DateTime, meetingList: ArrayList<Meeting>, resultList: ArrayList<Session>) {
        meetingList.forEach { meeting ->
            val timeStart = DateHelper.secondsToDateTime(meeting.startTime, timezone)
            val timeEnd = DateHelper.secondsToDateTime(MeetingHelper.getMeetingEndTime(meeting), timezone)

            when {
                timeStart.isBefore(nowDateTime) && timeEnd.isAfter(nowDateTime) -> {
                    resultList.add(MeetingHelper.createSession(meeting))
                }
                timeStart.isAfter(nowDateTime) && timeStart.isBefore(fifteenMinutesAfterDateTime) -> {
                    resultList.add(MeetingHelper.createSession(meeting))
                }
            }
        }
    }

    override fun detachView(retainInstance: Boolean) {
        // Pending timers are cleared and the holder is dropped before the base detach, so a late
        // addSyncDisposable adds nothing.
        clearSyncDisposable()
        syncHappeningDisposable = null

        super.detachView(retainInstance)
    }

    override fun attachView(view: HappeningNowFragmentView, compositeDisposable: CompositeDisposable) {
        // A new holder is created on each attach and is registered with the base disposables only
        // after super.attachView has run.
        syncHappeningDisposable = CompositeDisposable()
        super.attachView(view, compositeDisposable)

        addDisposable(syncHappeningDisposable)
    }

    // region shedule manual refresh happening now list

    @Synchronized
    private fun executeNextHappeningSyncTask(componentId: Long, currentHappeningNowSessions: ArrayList<Session>) {
        // Works out how many seconds remain until the list next changes, and clearing first keeps
        // at most one timer pending. The lower bound is now plus 15 minutes in epoch seconds and
        // the upper bound is one hour later, so the wait starts at 3600. The earliest session of
        // this component and the earliest meeting starting in that range cut the wait to when they
        // enter the window, and the end of any current entry can cut it further. Example: at
        // 10:00, a session starting at 10:40 gives 1500 and a current one ending at 10:05 gives
        // 300, so the timer waits 305 seconds.
        clearSyncDisposable()

        addSyncDisposable(
                Single.create { emitter: SingleEmitter<Int> ->
                    val nowDateTime = DateHelper.secondsToDateTime(ChatHelper.getNowForChat(), "Etc/UTC")
                    val fifteenMinutesAfterDateTime = nowDateTime.plusSeconds(15 * 60)
                    // The time zone does not affect the epoch value, which is cut down to Int
                    // seconds.
                    emitter.onSuccess((fifteenMinutesAfterDateTime.millis / 1000).toInt())
                }
                .flatMap { nextMinimumTimestamp: Int ->
                    val nextMaximumTimestamp = (DateHelper.secondsToDateTime(nextMinimumTimestamp.toLong(), "Etc/UTC").plusHours(1).millis / 1000).toInt()
                    var minDifference = nextMaximumTimestamp - nextMinimumTimestamp

                    // The Realm instance is closed when this block ends, so the query results pass
                    // through copyArrayListProperties inside it.
                    Realm.getDefaultInstance().use { realm: Realm ->
                        val nearestSessions = RealmInteractorImpl.copyArrayListProperties(realm, 
                                realm.where(Session::class.java)
                                .equalTo("componentId", componentId)
                                .sort("startTime", Sort.ASCENDING)
                                .greaterThan("startTime", nextMinimumTimestamp)
                                .lessThanOrEqualTo("startTime", nextMaximumTimestamp)
                                .limit(1)
                                .findAll())

                        if (ListUtils.isNotEmpty(nearestSessions)) {
                            val nearestDifference: Int = nearestSessions[0].startTime - nextMinimumTimestamp
                            if (nearestDifference < minDifference) {
                                minDifference = nearestDifference
                            }
                        }

                        // Meetings are queried with no componentId filter.
                        val nearestMeetings = RealmInteractorImpl.copyArrayListProperties(realm, 
                                realm.where(Meeting::class.java)
                                .sort("startTime", Sort.ASCENDING)
                                .greaterThan("startTime", nextMinimumTimestamp)
                                .lessThanOrEqualTo("startTime", nextMaximumTimestamp)
                                .limit(1)
                                .findAll())

                        if (ListUtils.isNotEmpty(nearestMeetings)) {
                            val nearestDifference = (nearestMeetings[0].startTime - nextMinimumTimestamp).toInt()
                            if (nearestDifference < minDifference) {
                                minDifference = nearestDifference
                            }
                        }
                    }

                    // Only positive differences count, so entries that have already ended are
                    // ignored.
                    if (ListUtils.isNotEmpty(currentHappeningNowSessions)) {
                        val nowForChat = ChatHelper.getNowForChat().toInt()
                        currentHappeningNowSessions.forEach { session: Session ->
                            val difference = session.endTime - nowForChat
                            if (difference > 0 && difference < minDifference) {
                                minDifference = difference
                            }
                        }
                    }

                    Single.just(minDifference)
                }
                .flatMap { nextTimeToRefresh: Int ->
                    if (nextTimeToRefresh > 0)
                        // Five seconds are added so the reload runs just past the boundary, where
                        // the strict time checks already see the change; a non-positive wait emits
                        // false and schedules nothing.
                        Completable.timer((nextTimeToRefresh + 5).toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .andThen(Single.just(true))
                    else
                        Single.just(false)
                }
                .subscribeWith(object : FrameSingleObserver<Boolean>() {
                    override fun onSuccess(willFire: Boolean) {
                        super.onSuccess(willFire)
                        // When the timer fires, executeListTask starts a new load.
                        if (willFire) executeListTask()
                    }
                }))
    }

    // endregion

    override fun executeFetchingSessionList(componentId: Long, timezone: String) {
        // After the base fetch, the prepared list is subscribed here, and that subscription is
        // held with the presenter's other disposables.
        super.executeFetchingSessionList(componentId, timezone)

        addDisposable(
                prepareSessionList(componentId, timezone)
                .subscribeWith(SessionDisposableObserver()))
    }
}
