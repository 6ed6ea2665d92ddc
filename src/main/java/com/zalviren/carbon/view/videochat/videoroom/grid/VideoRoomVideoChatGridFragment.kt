/*
 * Shows the video room's participants as a grid in which each participant is a CommonTileFragment
 * built from the remote-tile layout, using the presenter's EGL core factory and audio/video
 * facade. The Builder copies two moderator id arrays onto the instance after the base builder
 * creates it, and the getters hand them to the presenter, whose moderator check reads the user id
 * array. initDagger injects the presenter through the home controller's video chat subcomponent,
 * and initPresenter returns that injected instance.
 */
package com.zalviren.carbon.view.videochat.videoroom.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.videochat.base.grid.BaseVideoChatGridFragment
import com.zalviren.carbon.view.videochat.common.tile.CommonTileFragment
import com.drarerex.frame.provider.helper.Logger
import javax.inject.Inject

class VideoRoomVideoChatGridFragment :
    BaseVideoChatGridFragment<TextureRenderView>(), VideoRoomVideoChatGridFragmentView {

    /**
     * Both arrays start empty, so a fragment that does not come from this Builder reports no
     * moderators; Builder.build() replaces both.
     */
    private var videoRoomModeratorIds: LongArray = longArrayOf()
    private var videoRoomModeratorUserIds: LongArray = longArrayOf()

    override fun getModeratorIds(): LongArray = videoRoomModeratorIds

    override fun getModeratorUserIds(): LongArray = videoRoomModeratorUserIds

    /**
     * Set by inject(this) in initDagger, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var presenterVideoRoomVideoChatGrid: VideoRoomVideoChatGridPresenter

    override fun initDagger() {
        // The base setup runs before this fragment's own injection.
        super.initDagger()
        HomeActivity.getHomeControllerComponent()
            .createVideoChatSubComponent(VideoChatModule())
            .inject(this)
    }

    /**
     * Synchronized on the fragment, so concurrent tile requests are built one at a time; the
     * presenter must already be available, because the EGL factory and facade are read from it,
     * and build() is cast because it returns a more general type.
     */
    @Synchronized
    override fun buildFragment(participant: VideoChatParticipant): CommonTileFragment {
        Logger.info(TAG, "TileFragmentCallback::buildFragment(participant: $participant)")
        return CommonTileFragment.Builder()
            .layoutId(R.layout.fragment_video_chat_remote_tile)
            .participant(participant)
            .eglCoreFactory(presenter.eglCoreFactory)
            .audioVideoFacade(presenter.audioVideoFacade)
            .build() as CommonTileFragment
    }

    override fun initPresenter(): VideoRoomVideoChatGridPresenter =
        this.presenterVideoRoomVideoChatGrid

    class Builder : BaseVideoChatGridFragment.Builder<VideoRoomVideoChatGridFragment>() {

        /**
         * Both are lateinit, so build() throws UninitializedPropertyAccessException unless both
         * setters were called first.
         */
        private lateinit var videoRoomModeratorIds: LongArray
        private lateinit var videoRoomModeratorUserIds: LongArray

        fun videoRoomModeratorIds(videoRoomModeratorIds: LongArray) =
            apply { this.videoRoomModeratorIds = videoRoomModeratorIds }

        fun videoRoomModeratorUserIds(videoRoomModeratorUserIds: LongArray) =
            apply { this.videoRoomModeratorUserIds = videoRoomModeratorUserIds }

        override fun initClass(): Class<VideoRoomVideoChatGridFragment> =
            VideoRoomVideoChatGridFragment::class.java

        override fun build(): VideoRoomVideoChatGridFragment {
            val videoRoomVideoChatGridFragment = super.build()
            // The arrays are assigned straight onto the instance that the base builder created
            // from initClass.
            videoRoomVideoChatGridFragment.videoRoomModeratorIds = this.videoRoomModeratorIds
            videoRoomVideoChatGridFragment.videoRoomModeratorUserIds = this.videoRoomModeratorUserIds
            return videoRoomVideoChatGridFragment
        }
    }
}
