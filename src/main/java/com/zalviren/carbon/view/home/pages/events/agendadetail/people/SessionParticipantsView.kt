/*
 * View contract for the session participant list; besides the paged rows it can insert one
 * attendee at a given position, returning a boolean result.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people

import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListView

/**
 * A session's participants: a join-count header row, then the current user while joined, then
 * everyone else.
 */
interface SessionParticipantsView : BasePaginatedAttendeeListView<Attendee> {

    fun insertItem(position: Int, insertItem: Attendee): Boolean
}
