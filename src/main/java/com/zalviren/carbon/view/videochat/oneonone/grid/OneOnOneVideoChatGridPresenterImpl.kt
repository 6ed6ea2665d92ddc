/*
 * Grid presenter for one-on-one calls: hands gson and the interactor unchanged to the shared grid
 * presenter, typed to TextureRenderView, and overrides only the moderator check.
 */
package com.zalviren.carbon.view.videochat.oneonone.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridPresenterImpl
import com.google.gson.Gson

/**
 * A one-on-one call has no moderators: nobody in it is marked as one.
 */
class OneOnOneVideoChatGridPresenterImpl(
    gson: Gson,
    videoChatInteractor: VideoChatInteractor
) : BaseVideoChatGridPresenterImpl<TextureRenderView>(gson, videoChatInteractor),
    OneOnOneVideoChatGridPresenter {

    /**
     * The argument is never read, so every participant, local or remote, gets the same false
     * answer.
     */
    override fun checkModerator(videoChatParticipant: VideoChatParticipant): Boolean = false
}
