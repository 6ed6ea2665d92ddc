/*
 * Loads a session's attendees page by page and shapes them for display, with a header item at the
 * top and the current user placed right after it while they have joined the session.
 * executeAttendeeList stores the event and session ids and then starts the base paginated load.
 * The initial and load-more tasks both go through fetchAttendeeListTask. fillItemList adds the
 * current user and the header to a list, while addItemList strips the current user from appended
 * pages. A bus subscriber keeps the shown list and the total count in step when this session
 * changes.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.model.event.UpdateSessionEvent
import com.zalviren.carbon.provider.helper.AttendeeHelper
import com.zalviren.carbon.provider.helper.ListItemHelper
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListPresenterImpl
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.manager.OfflineErrorManager
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import io.reactivex.rxjava3.core.Single

class SessionParticipantsPresenterImpl(
    eventInteractor: EventInteractor,
    attendeeInteractor: AttendeeInteractor,
    connectionInteractor: ConnectionInteractor,
    private val sessionInteractor: SessionInteractor
) : BasePaginatedAttendeeListPresenterImpl<Attendee, SessionParticipantsView>(
    eventInteractor, attendeeInteractor, connectionInteractor
), SessionParticipantsPresenter {


    /**
     * Both ids stay null until executeAttendeeList(eventId, componentId, sessionId) sets them;
     * while either is null, fetches give an empty list and the user-handling methods do nothing.
     */
    private var eventId: Long? = null
    private var sessionId: Long? = null

    /**
     * The header is a copy of the current first element, so [A, B] becomes [H, A, B]; an empty
     * list gets no header.
     */
    private fun addJoinCountHeader(attendeeList: ArrayList<Attendee>) {
        if (ListUtils.isNotEmpty(attendeeList)) {
            attendeeList.add(0, makeJoinCountHeader(attendeeList[0]))
        }
    }

    /**
     * Reads dynamicUrl inside fromCallable, so the value used is the one present at subscription,
     * not at the moment the Single is built.
     */
    @Synchronized
    private fun fetchAttendeeListTask(): Single<ArrayList<Attendee>> =
        Single.fromCallable { dynamicUrl }.flatMap { dynamicUrl ->
            val eventId = eventId
            val sessionId = sessionId

            // Copies of both ids are taken first so a later change to the fields cannot affect
            // this request.
            if (eventId != null && sessionId != null) {
                // The flag is true whenever isStringNotEmpty rejects dynamicUrl, and it goes to
                // the interactor together with the url itself.
                val isEmptyDynamicUrl = !TextUtilsFrame.isStringNotEmpty(dynamicUrl)

                sessionInteractor.getAttendeeListPage(isEmptyDynamicUrl, dynamicUrl, eventId, componentId, sessionId)
                    .flatMap { paginationHolder ->
                        handlePaginationData(paginationHolder)
                    }
            } else {
                // Without both ids no request is made and the page is simply empty.
                Single.just(ArrayList<Attendee>())
            }
        }

    /**
     * If the user has joined, their attendee is put at index 0 when absent, so [A, B] becomes [Me,
     * A, B]; an entry already present elsewhere is not moved. If not joined, it is removed. With
     * no eventId or no attendee record the list is returned unchanged.
     */
    private fun handleMyself(inputList: ArrayList<Attendee>): ArrayList<Attendee> {
        eventId?.let { eventId ->
            AttendeeHelper.getMyEventAttendee(eventId)?.let { myEventAttendee ->
                if (shouldMyselfExist()) {
                    if (!inputList.contains(myEventAttendee)) {
                        inputList.add(0, myEventAttendee)
                    }
                } else {
                    inputList.remove(myEventAttendee)
                }
            }
        }

        return inputList
    }

    // The header item has id -1 and list item type 1
    @Synchronized
    private fun makeJoinCountHeader(inputAttendee: Attendee?): Attendee {
        // Any exception from cloneBean is logged and yields null, so the fallback below still
        // produces a header.
        var header = if (inputAttendee != null) {
            try {
                ListUtils.cloneBean(inputAttendee, Attendee::class.java)
            } catch (e: Exception) {
                Logger.error(TAG, "makeJoinCountHeader: ", e)
                null
            }
        } else {
            null
        }

        // Both branches end with id -1 and the header item type, which is what the comparator and
        // the list rely on.
        if (header != null) {
            header.id = -1L
            header.listItemType = ListItemHelper.LIST_ITEM_TYPE_HEADER
        } else {
            header = Attendee(-1L)
            header.listItemType = ListItemHelper.LIST_ITEM_TYPE_HEADER
        }

        return header
    }

    /**
     * Returns false when no sessionId is set; otherwise it asks SessionHelper whether the stored
     * session is joined.
     */
    @Synchronized
    private fun shouldMyselfExist(): Boolean {
        val sessionId = this.sessionId ?: return false

        return SessionHelper.isJoined(SessionHelper.getSession(sessionId))
    }

    override fun addItemList(inputList: ArrayList<Attendee>) {
        // The current user is settled on the first page, so appended pages never carry them.
        eventId?.let { AttendeeHelper.getMyEventAttendee(it) }?.let { inputList.remove(it) }
        super.addItemList(inputList)
    }

    /**
     * The ids are stored before the base call because the load it starts builds tasks that read
     * these fields.
     */
    override fun executeAttendeeList(eventId: Long, componentId: Long, sessionId: Long) {
        this.eventId = eventId
        this.sessionId = sessionId

        executeAttendeeList(componentId)
    }

    /**
     * handleMyself runs before the header is added, so for a joined user [A, B] becomes [Me, A, B]
     * and then [H (copy of Me), Me, A, B].
     */
    override fun fillItemList(list: ArrayList<Attendee>) {
        val finalList = handleMyself(list)

        addJoinCountHeader(finalList)

        super.fillItemList(finalList)
    }

    override fun getInitialLoadTask(): Single<ArrayList<Attendee>> =
        fetchAttendeeListTask()
            .onErrorResumeNext { e ->
                if (OfflineErrorManager.isOfflineError(e)) {
                    // For offline errors only: a snackbar is shown and, when sessionId is known,
                    // the locally held attendees replace the failed request. Every other error,
                    // and offline errors without a sessionId, go on as errors.
                    view.showSnackbarError(R.string.error_no_connection)

                    val sessionId = sessionId
                    if (sessionId != null) {
                        return@onErrorResumeNext eventInteractor
                            .getHolderAttendeesCopy(realm, 2, componentId, sessionId)
                    }
                }

                Single.error(e)
            }

    /**
     * Later pages have no offline fallback, so their errors pass through unchanged.
     */
    override fun getLoadMoreTask(): Single<ArrayList<Attendee>> =
        fetchAttendeeListTask()

    /**
     * Events for another session, or with no session object, are ignored.
     */
    @Subscribe
    @Synchronized
    internal fun handleUpdateSessionEvent(updateSessionEvent: UpdateSessionEvent) {
        Logger.debug(TAG, "handleUpdateSessionEvent() called with: updateSessionEvent = $updateSessionEvent")

        val sessionId = sessionId
        val eventSession = updateSessionEvent.`object`

        if (sessionId == null || eventSession == null || sessionId != eventSession.id) {
            return
        }

        eventId?.let { eventId ->
            AttendeeHelper.getMyEventAttendee(eventId)?.let { myEventAttendee ->
                if (SessionHelper.isJoined(eventSession)) {
                    // wholeItemList is a snapshot taken once. With an empty list the header goes
                    // to index 0, and the user then goes to index 1 because the snapshot does not
                    // contain them.
                    val wholeItemList = view.wholeItemList

                    if (!ListUtils.isNotEmpty(wholeItemList)) {
                        view.insertItem(0, makeJoinCountHeader(myEventAttendee))
                    }

                    if (!wholeItemList.contains(myEventAttendee)) {
                        view.insertItem(1, myEventAttendee)
                    }
                } else {
                    view.updateItem(myEventAttendee, true)
                }
            }
        }

        // The total comes from the event's attendee count even when no attendee record exists for
        // the current user.
        view.setTotalItemCount(eventSession.attendeeCount)
    }

    /**
     * Header items sort before everything else, then items whose user id matches the current user.
     * Every other pair compares equal.
     */
    override fun initComparatorToSort(): Comparator<Attendee> {
        val currentUser = SessionManager.getCurrentUser()

        // Header first, then the current user
        return Comparator { o1, o2 ->
            when {
                o1.listItemType == ListItemHelper.LIST_ITEM_TYPE_HEADER -> -1
                o2.listItemType == ListItemHelper.LIST_ITEM_TYPE_HEADER -> 1
                o1.user.id == currentUser.id -> -1
                o2.user.id == currentUser.id -> 1
                else -> 0
            }
        }
    }
}
