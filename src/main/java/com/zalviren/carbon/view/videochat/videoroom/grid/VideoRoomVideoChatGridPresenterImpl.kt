/*
 * Adds a moderator check to the base grid presenter: a participant is a moderator when its parsed
 * user id is in the grid fragment's moderator user id array.
 */
package com.zalviren.carbon.view.videochat.videoroom.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridPresenterImpl
import com.google.gson.Gson

class VideoRoomVideoChatGridPresenterImpl(
    gson: Gson,
    videoChatInteractor: VideoChatInteractor
) : BaseVideoChatGridPresenterImpl<TextureRenderView>(gson, videoChatInteractor),
    VideoRoomVideoChatGridPresenter {

    /**
     * Returns false when the view is not a VideoRoomVideoChatGridFragmentView, and getModeratorIds
     * is never consulted; a missing or non-numeric user id stays -1, so "42" matches 42, while
     * "abc" matches only if -1 is in the array.
     */
    override fun checkModerator(videoChatParticipant: VideoChatParticipant): Boolean {
        val videoChatGridFragmentView = this.view as? VideoRoomVideoChatGridFragmentView
            ?: return false
        var userId = -1L
        videoChatParticipant.user?.userId?.toLongOrNull()?.let {
            userId = it
        }
        return userId in videoChatGridFragmentView.getModeratorUserIds()
    }
}
