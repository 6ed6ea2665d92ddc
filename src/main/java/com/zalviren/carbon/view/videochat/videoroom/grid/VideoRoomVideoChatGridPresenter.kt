/*
 * Grid presenter contract of a video room, fixing the shared grid presenter's render view type to
 * TextureRenderView.
 */
package com.zalviren.carbon.view.videochat.videoroom.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridPresenter

interface VideoRoomVideoChatGridPresenter : BaseVideoChatGridPresenter<TextureRenderView>
