/*
 * Presenter contract of the video room participant list: the shared attendee list presenter, typed
 * to AttendeeItem and this list's view.
 */
package com.zalviren.carbon.view.videochat.videoroom.participants

import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter

interface VideoRoomParticipantListPresenter : BaseAttendeeListPresenter<AttendeeItem, VideoRoomParticipantListView>
