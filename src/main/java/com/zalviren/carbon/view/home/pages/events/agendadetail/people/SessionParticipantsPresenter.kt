/*
 * Presenter contract for a session's participant list, paged like the other attendee lists and
 * loaded by event, component and session id together.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people

import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListPresenter

interface SessionParticipantsPresenter : BasePaginatedAttendeeListPresenter<Attendee, SessionParticipantsView> {

    fun executeAttendeeList(eventId: Long, componentId: Long, sessionId: Long)
}
