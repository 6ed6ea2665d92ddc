/*
 * Grid presenter contract of a one-on-one call, fixing the shared grid presenter's render view
 * type to TextureRenderView.
 */
package com.zalviren.carbon.view.videochat.oneonone.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridPresenter

interface OneOnOneVideoChatGridPresenter : BaseVideoChatGridPresenter<TextureRenderView>
