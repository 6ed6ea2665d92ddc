/*
 * View contract for the participant grid driven by BaseVideoChatGridPresenterImpl. The presenter
 * asks it to check permissions, and it answers through continueWithAudioPermission or
 * continueWithVideoPermission. After the session starts it gets initVideoChat, then
 * onParticipantUpdated with the changed participant, a fresh sorted list and whether it left, and
 * onParticipantHighlighted for loud speakers.
 */
package com.zalviren.carbon.view.videochat.base.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglVideoRenderView
import com.zalviren.carbon.model.base.VideoChatGridOwner
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.drarerex.frame.view.fragment.list.BaseListFragmentView

interface BaseVideoChatGridFragmentView<T : EglVideoRenderView> : BaseListFragmentView<VideoChatParticipant>,
    VideoChatGridOwner {

    fun checkAudioPermission()

    fun checkVideoPermission()

    fun getParticipants(): List<VideoChatParticipant>

    fun initVideoChat(audioVideo: AudioVideoFacade)

    fun onParticipantUpdated(
        audioVideo: AudioVideoFacade,
        participant: VideoChatParticipant,
        participantList: ArrayList<VideoChatParticipant>,
        isRemoved: Boolean
    )

    fun onParticipantHighlighted(participant: VideoChatParticipant)

    fun toggleCamera()

    fun toggleMicrophone()

    fun toggleVideoSending()
}
