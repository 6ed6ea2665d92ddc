/*
 * Shows the one-on-one video chat grid, where each remote participant gets a tile drawn on a
 * TextureRenderView. Dagger injects the presenter from a video chat subcomponent, and
 * initPresenter hands it to the base grid. buildFragment then uses that presenter's EGL core
 * factory and audio-video facade to build a CommonTileFragment with the remote tile layout for
 * each participant, so tiles can only be built after injection.
 */
package com.zalviren.carbon.view.videochat.oneonone.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridFragment
import com.zalviren.carbon.view.videochat.common.tile.CommonTileFragment
import com.drarerex.frame.provider.helper.Logger

import javax.inject.Inject

class OneOnOneVideoChatGridFragment : BaseVideoChatGridFragment<TextureRenderView>(), OneOnOneVideoChatGridFragmentView {
    @Inject
    internal lateinit var presenterOneOnOneVideoChatGrid: OneOnOneVideoChatGridPresenter

    class Builder : BaseVideoChatGridFragment.Builder<OneOnOneVideoChatGridFragment>() {

        override fun initClass(): Class<OneOnOneVideoChatGridFragment> {
            return OneOnOneVideoChatGridFragment::class.java
        }
    }

    override fun initPresenter(): OneOnOneVideoChatGridPresenter {
        return presenterOneOnOneVideoChatGrid
    }

    @Synchronized
    override fun buildFragment(participant: VideoChatParticipant): CommonTileFragment {
        Logger.info(TAG, String.format("TileFragmentCallback::buildFragment(participant: %s)", participant))
        return CommonTileFragment.Builder().layoutId(R.layout.fragment_video_chat_remote_tile)
                .participant(participant).eglCoreFactory(presenter.eglCoreFactory)
                .audioVideoFacade(presenter.audioVideoFacade)
                .build()
    }

    override fun initDagger() {
        super.initDagger()
        // A new subcomponent is made on every call here; nothing is cached.
        val attendeeMessageSubComponent = HomeActivity.getHomeControllerComponent().createVideoChatSubComponent(VideoChatModule())
        attendeeMessageSubComponent.inject(this)
    }
}
