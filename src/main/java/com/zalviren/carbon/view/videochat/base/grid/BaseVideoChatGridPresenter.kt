/*
 * Presenter contract for the participant grid. In BaseVideoChatGridPresenterImpl, joinVideoChat
 * builds the session, continueWithAudioPermission starts it and continueWithVideoPermission starts
 * local video; the toggles act only on a started session.
 */
package com.zalviren.carbon.view.videochat.base.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter

interface BaseVideoChatGridPresenter<T : EglVideoRenderView> :
    BaseListFragmentPresenter<VideoChatParticipant, BaseVideoChatGridFragmentView<T>> {

    /**
     * Readable only after joinVideoChat; in the implementation an earlier read throws.
     */
    val audioVideoFacade: AudioVideoFacade

    val eglCoreFactory: EglCoreFactory

    /** The meeting's participants by attendee id. */
    val participantMap: MutableMap<String, VideoChatParticipant>

    fun checkModerator(videoChatParticipant: VideoChatParticipant): Boolean

    fun continueWithAudioPermission()

    fun continueWithVideoPermission()

    fun joinVideoChat(meetingConfiguration: MeetingSessionConfiguration)

    fun toggleCamera()

    fun toggleMicrophone()

    fun toggleVideoSending()
}
