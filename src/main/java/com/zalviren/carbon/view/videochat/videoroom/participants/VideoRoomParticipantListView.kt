/*
 * Attendee list view of a video room: adds the last shown list, a participant count title and
 * updates of a single item, which report a Boolean.
 */
package com.zalviren.carbon.view.videochat.videoroom.participants

import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView

interface VideoRoomParticipantListView : BaseAttendeeListView<AttendeeItem> {

    /** The participants shown last, before the next update arrives. */
    val lastList: List<AttendeeItem>

    fun setParticipantCountText()

    fun updateItem(item: AttendeeItem): Boolean
}
