/*
 * Grid view contract of a video room: on top of the TextureRenderView grid, it supplies moderator
 * ids and moderator user ids as two separate arrays.
 */
package com.zalviren.carbon.view.videochat.videoroom.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridFragmentView

interface VideoRoomVideoChatGridFragmentView : BaseVideoChatGridFragmentView<TextureRenderView> {

    fun getModeratorIds(): LongArray

    fun getModeratorUserIds(): LongArray
}
