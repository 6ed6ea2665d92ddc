/*
 * Declares what the video room list screen asks of its presenter: loading rooms for an event and
 * component, reordering them, opening a room's video chat and showing the ban notice.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist

import com.zalviren.carbon.model.entity.VideoRoom
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter

interface VideoRoomListPresenter : BaseListFragmentPresenter<VideoRoom, VideoRoomListView> {

    /** Tells the user they are banned from video rooms until banTimestamp. */
    fun checkBanned(banTimestamp: Long)

    /** Sorts the loaded rooms and filters them again. */
    fun executeOrder()

    fun executeVideoRoomList(eventId: Long, componentId: Long)

    fun openVideoChat(videoRoom: VideoRoom)
}
