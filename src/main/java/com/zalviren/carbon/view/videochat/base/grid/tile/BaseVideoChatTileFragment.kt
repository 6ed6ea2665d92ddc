/*
 * Shows one meeting participant's video tile in a fragment built through the nested Builder, which
 * hands it the participant, the audio/video facade, an EGL core factory and a layout id. Once the
 * view exists, onViewCreated finds the cell and tile layout and registers an anonymous callback on
 * the participant. Meeting events arriving through that callback (mute, video added or removed,
 * size, active speaker, mirror) are forwarded to the tile layout. When the layout reports a render
 * view ready, the fragment initializes it with the EGL factory and binds it to the tile id.
 * onDestroyView unbinds it and detaches the callback if it is still this fragment's.
 */
package com.zalviren.carbon.view.videochat.base.grid.tile

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalStrength
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeLevel
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglVideoRenderView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.base.TileOwner
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.view.videochat.base.grid.delegation.VideoChatCallback
import com.zalviren.carbon.view.videochat.base.grid.tile.layout.VideoChatTileLayoutView
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.ViewUtils
import com.drarerex.frame.view.fragment.BaseFragment

abstract class BaseVideoChatTileFragment<RenderViewT : EglVideoRenderView> :
        BaseFragment<BaseVideoChatTileFragmentView, BaseVideoChatTilePresenter>(),
        BaseVideoChatTileFragmentView, TileOwner {

    /**
     * These three are assigned only by Builder.build after construction; while null, the safe
     * calls below skip binding, unbinding and callback registration.
     */
    protected var audioVideo: AudioVideoFacade? = null
    protected var eglCoreFactory: EglCoreFactory? = null
    protected var participant: VideoChatParticipant? = null
    private var videoChatCallback: VideoChatCallback? = null

    lateinit var videoCell: View
    lateinit var videoChatTileLayout: VideoChatTileLayoutView

    /**
     * Returned from initLayoutId; build replaces it with the Builder's value.
     */
    private var layoutId = R.layout.fragment_video_chat_remote_tile


    @Synchronized
    private fun bindVideo(tileState: VideoTileState) {
        videoChatTileLayout.bindVideo(tileState)
    }

    @Synchronized
    private fun removeVideo() {
        videoChatTileLayout.removeVideo()
    }

    private fun updateMirrorStatus() {
        videoChatTileLayout.updateMirrorStatus()
    }

    private fun updateParticipantInfo() {
        videoChatTileLayout.updateParticipantProperties()
    }


    @Synchronized
    protected fun updateParticipantCell() {
        // Nothing happens without a participant; the resize is posted to the cell's queue, so it
        // runs on the UI thread after the current pass, not inline.
        participant?.let { tile ->
            videoCell.post {
                // Sizes the cell from the participant's cellWidth and cellHeight, then invalidates
                // so it redraws.
                ViewUtils.matchParentRatio(videoCell, tile.cellWidth, tile.cellHeight)
                videoCell.invalidate()
            }
        }
    }

    @Synchronized
    protected fun handleDetail() {
        // Runs at the end of onViewCreated, after videoCell and videoChatTileLayout are assigned,
        // which both calls need.
        updateParticipantCell()
        participant?.let { videoChatTileLayout.bindParticipant(it) }
    }

    override fun initLayoutId(): Int = layoutId

    override fun initBaseView(): BaseVideoChatTileFragmentView = this

    override fun initPresenter(): BaseVideoChatTilePresenter = BaseVideoChatTilePresenterImpl()

    override fun onDestroyView() {
        super.onDestroyView()
        // Only this tile's own callback is dropped; a newer tile of the participant keeps its own.
        if (participant?.videoChatCallback === videoChatCallback) participant?.videoChatCallback = null
        // Unbinding by tile id stops the facade from rendering into the destroyed view; it is
        // skipped when the participant has no tile state or no facade was given.
        participant?.tileState?.let {
            audioVideo?.unbindVideoView(it.tileId)
        }
    }

    override fun onResume() {
        super.onResume()
        videoChatTileLayout.onResume()
    }

    override fun onVideoViewReadyForVideo(videoView: View, tileId: Int) {
        Logger.info(TAG, "binding video of participant: $participant")
        // Views that are not EglVideoRenderView are ignored without binding.
        if (videoView !is EglVideoRenderView) return
        // The render view must be initialized with the EGL core before it is bound, so without a
        // factory the view is neither initialized nor bound.
        eglCoreFactory?.let {
            videoView.init(it)
            audioVideo?.bindVideoView(videoView as VideoRenderView, tileId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoCell = view.findViewById(R.id.fl_video_cell)
        videoChatTileLayout = view.findViewById(R.id.videoChatTileLayout)
        videoChatTileLayout.tileOwner = this
        // A new callback object is made for each created view; the identity check in onDestroyView
        // relies on this to tell this view's callback from a later one.
        videoChatCallback = object : VideoChatCallback {
            override fun onActiveSpeakerStatusChanged(isActiveSpeaker: Boolean) {
                super.onActiveSpeakerStatusChanged(isActiveSpeaker)
                updateActiveSpeakerStatus(isActiveSpeaker)
            }

            override fun onMirrorStatusChanged() {
                super.onMirrorStatusChanged()
                updateMirrorStatus()
            }

            override fun onMute() {
                super.onMute()
                Logger.trace(TAG, "onMute() called attendeeId: ${participant?.attendeeId}")
                updateMuteState(true)
            }

            override fun onParticipantInfoReceived() {
                super.onParticipantInfoReceived()
                updateParticipantInfo()
            }

            // Signal strength, video pause and resume, and volume only call the defaults; the tile
            // is not updated for them.
            override fun onSignalStrengthChanged(signalStrength: SignalStrength) {
                super.onSignalStrengthChanged(signalStrength)
            }

            override fun onUnMute() {
                super.onUnMute()
                Logger.trace(TAG, "onUnMute() called attendeeId: ${participant?.attendeeId}")
                updateMuteState(false)
            }

            override fun onVideoAdded() {
                super.onVideoAdded()
                Logger.trace(TAG, "onVideoAdded() called")
                // Binds from the participant's current tile state, not from event data; with no
                // tile state nothing is bound.
                participant?.tileState?.let {
                    bindVideo(it)
                }
            }

            override fun onVideoPaused() {
                super.onVideoPaused()
            }

            override fun onVideoRemoved() {
                super.onVideoRemoved()
                Logger.trace(TAG, "onVideoRemoved() called")
                removeVideo()
            }

            override fun onVideoResumed() {
                super.onVideoResumed()
            }

            override fun onVideoTileSizeChanged(width: Int, height: Int) {
                super.onVideoTileSizeChanged(width, height)
                updateVideoSize(width, height)
            }

            override fun onViewReAttachedToWindow() {
                super.onViewReAttachedToWindow()
                // Reapplies the size from the stored tile state's stream dimensions.
                updateVideoSize()
            }

            override fun onVolumeUpdate(volumeLevel: VolumeLevel) {
                super.onVolumeUpdate(volumeLevel)
            }
        }
        // Registered only after the layout reference is set, since the handlers above use it.
        participant?.videoChatCallback = videoChatCallback
        handleDetail()
    }

    @Synchronized
    protected fun updateVideoSize(tileState: VideoTileState? = participant?.tileState): Boolean {
        return if (tileState == null) {
            false
        } else {
            updateVideoSize(
                    tileState.videoStreamContentWidth,
                    tileState.videoStreamContentHeight
            )
            true
        }
    }

    @Synchronized
    protected fun updateVideoSize(width: Int, height: Int): Boolean {
        // The result is whatever the layout's updateVideoSize returns.
        return videoChatTileLayout.updateVideoSize(width, height)
    }

    @Synchronized
    protected fun updateActiveSpeakerStatus(
            isActiveSpeaker: Boolean = participant?.isSelected ?: false
    ) {
        videoChatTileLayout.updateActiveSpeakerStatus(isActiveSpeaker)
    }

    @Synchronized
    protected fun updateMuteState(isMuted: Boolean = participant?.isMuted ?: false) {
        videoChatTileLayout.updateMicrophoneStatus(isMuted)
    }

    abstract class Builder<RenderViewT : EglVideoRenderView, FragmentT : BaseVideoChatTileFragment<RenderViewT>> :
            BaseFragment.CoreBuilder<Builder<RenderViewT, FragmentT>, FragmentT>() {

        /**
         * participant, eglCoreFactory and audioVideo are lateinit, so build throws
         * UninitializedPropertyAccessException if any setter was not called.
         */
        private lateinit var participant: VideoChatParticipant
        private lateinit var eglCoreFactory: EglCoreFactory
        private lateinit var audioVideo: AudioVideoFacade
        /**
         * Same default as the fragment, so leaving out layoutId keeps the remote tile layout.
         */
        private var layoutId = R.layout.fragment_video_chat_remote_tile

        fun audioVideoFacade(audioVideo: AudioVideoFacade): Builder<RenderViewT, FragmentT> {
            this.audioVideo = audioVideo
            return this
        }

        fun eglCoreFactory(eglCoreFactory: EglCoreFactory): Builder<RenderViewT, FragmentT> {
            this.eglCoreFactory = eglCoreFactory
            return this
        }

        fun layoutId(@LayoutRes layoutId: Int): Builder<RenderViewT, FragmentT> {
            this.layoutId = layoutId
            return this
        }

        fun participant(participant: VideoChatParticipant): Builder<RenderViewT, FragmentT> {
            this.participant = participant
            return this
        }

        override fun build(): FragmentT {
            // These flags are set on the core builder before super.build creates the fragment, and
            // the collected values are then copied onto the new instance.
            isInsider(true)
            isAnimationActive(false)
            return super.build().apply {
                layoutId = this@Builder.layoutId
                eglCoreFactory = this@Builder.eglCoreFactory
                audioVideo = this@Builder.audioVideo
                participant = this@Builder.participant
            }
        }

    }

}
