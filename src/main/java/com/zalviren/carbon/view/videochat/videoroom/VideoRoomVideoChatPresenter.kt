/*
 * Presenter contract of a video room call: joins with event, component and room ids, optionally
 * fetching the room again, and posts participant list updates.
 */
package com.zalviren.carbon.view.videochat.videoroom

import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.view.videochat.base.BaseVideoChatPresenter

interface VideoRoomVideoChatPresenter : BaseVideoChatPresenter<VideoRoomVideoChatFragmentView> {

    fun joinVideoChat(eventId: Long, componentId: Long, videoRoomId: Long, shouldFetchVideoRoomAgain: Boolean)

    fun postParticipantListUpdateEvent(participantList: ArrayList<AttendeeItem>)
}
