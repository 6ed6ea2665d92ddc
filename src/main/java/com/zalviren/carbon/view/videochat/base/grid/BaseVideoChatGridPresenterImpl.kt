/*
 * Runs one Chime meeting for the grid and keeps the participant state that the grid and each tile
 * draw from. joinVideoChat builds the session and asks the view for the microphone permission;
 * continueWithAudioPermission registers this object as audio/video, realtime and tile observer and
 * starts the session; a non-retained detachView undoes that. Every observer callback goes through
 * participantMap: obtainParticipant creates or completes an entry, notifyParticipant stores or
 * removes it and pushes a sorted copy to the view, and smaller changes go straight to the
 * participant's videoChatCallback.
 */
package com.zalviren.carbon.view.videochat.base.grid

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeLevel
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.model.entity.VideoChatUser
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * Joins the meeting through the Chime session the interactor builds and keeps one participant per
 * attendee: who joined, who left, who is muted or speaking and which video tile shows whom. Every
 * change is handed to the grid view, and to the participant's tile through its callback.
 */
abstract class BaseVideoChatGridPresenterImpl<T : EglVideoRenderView>(
    private val gson: Gson,
    private val videoChatInteractor: VideoChatInteractor
) : BaseListFragmentPresenterImpl<VideoChatParticipant, BaseVideoChatGridFragmentView<T>>(),
    BaseVideoChatGridPresenter<T>, AudioVideoObserver, RealtimeObserver, VideoTileObserver {

    /**
     * Set in joinVideoChat; the attendee id in its credentials decides which participant is the
     * local user.
     */
    private lateinit var meetingConfiguration: MeetingSessionConfiguration
    /**
     * Set in joinVideoChat; the toggles that use it are guarded by isStarted, which only
     * continueWithAudioPermission sets.
     */
    private lateinit var audioVideo: AudioVideoFacade
    private lateinit var eglFactory: EglCoreFactory

    /**
     * True between continueWithAudioPermission and a non-retained detach; it blocks a double start
     * and every toggle before the session runs.
     */
    private var isStarted = false
    /**
     * Local mute state, changed only when the SDK accepts the mute or unmute call.
     */
    private var isMuted = false
    /**
     * Set by continueWithVideoPermission, cleared by toggleVideoSending and read to choose between
     * stopping video and asking for the camera.
     */
    private var isVideoSending = false

    /**
     * A ConcurrentHashMap, so reads and writes from different threads don't corrupt it.
     */
    override val participantMap: MutableMap<String, VideoChatParticipant> = ConcurrentHashMap()

    /**
     * Throws UninitializedPropertyAccessException until joinVideoChat has run; the same holds for
     * eglCoreFactory.
     */
    override val audioVideoFacade: AudioVideoFacade
        get() = audioVideo

    override val eglCoreFactory: EglCoreFactory
        get() = eglFactory

    /**
     * Builds the session of the meeting; joining waits for the microphone permission.
     */
    override fun joinVideoChat(meetingConfiguration: MeetingSessionConfiguration) {
        Logger.debug(TAG, "joinVideoChat() called with: meetingConfiguration = $meetingConfiguration")
        this.meetingConfiguration = meetingConfiguration
        // The EGL factory comes first because the meeting session is built with it.
        eglFactory = videoChatInteractor.createDefaultEglFactory()
        audioVideo = videoChatInteractor.createMeetingSession(
            meetingConfiguration,
            ConsoleLogger(LogLevel.INFO),
            CarbonApp.getInstance().applicationContext,
            eglFactory
        ).audioVideo
        // Nothing starts here: the session begins only in continueWithAudioPermission.
        view?.checkAudioPermission()
    }

    override fun continueWithAudioPermission() {
        // A repeated grant changes nothing once the session runs.
        if (isStarted) return
        isStarted = true
        // Observers are registered before start, so the first attendee, volume and tile events
        // already reach this presenter.
        audioVideo.addAudioVideoObserver(this)
        audioVideo.addRealtimeObserver(this)
        audioVideo.addVideoTileObserver(this)
        audioVideo.start()
        // Remote video is requested at once; local video waits for continueWithVideoPermission.
        audioVideo.startRemoteVideo()
        view?.initVideoChat(audioVideo)
        // The microphone begins open, matching isMuted false.
        view?.onMicrophoneEnabled()
    }

    override fun continueWithVideoPermission() {
        // A video grant before the session started is ignored, so the camera never starts without
        // a running session.
        if (!isStarted) return
        isVideoSending = true
        audioVideo.startLocalVideo()
        view?.onVideoStarted()
    }

    override fun toggleCamera() {
        if (!isStarted) return
        audioVideo.switchCamera()
        // Only the local participant starts mirrored; each switch flips the flag, so true becomes
        // false and back to true on the next switch.
        currentParticipant()?.let {
            it.isMirrored = !it.isMirrored
            it.videoChatCallback?.onMirrorStatusChanged()
        }
    }

    override fun toggleMicrophone() {
        if (!isStarted) return
        // A refused mute or unmute returns false and leaves isMuted and the view's microphone
        // state unchanged.
        if (isMuted) {
            if (audioVideo.realtimeLocalUnmute()) {
                isMuted = false
                view?.onMicrophoneEnabled()
            }
        } else if (audioVideo.realtimeLocalMute()) {
            isMuted = true
            view?.onMicrophoneDisabled()
        }
    }

    /**
     * Stops the local video when it is sent; otherwise asks for the camera first.
     */
    override fun toggleVideoSending() {
        if (!isStarted) return
        if (isVideoSending) {
            isVideoSending = false
            audioVideo.stopLocalVideo()
            view?.onVideoStopped()
        } else {
            view?.checkVideoPermission()
        }
    }

    override fun detachView(retainInstance: Boolean) {
        // With retainInstance the session keeps running for the next view; otherwise observers
        // come off before stop so the stopping session sends no more callbacks here, and isStarted
        // false lets a later grant start it again.
        if (isStarted && !retainInstance) {
            isStarted = false
            audioVideo.removeAudioVideoObserver(this)
            audioVideo.removeRealtimeObserver(this)
            audioVideo.removeVideoTileObserver(this)
            audioVideo.stopLocalVideo()
            audioVideo.stop()
        }
        super.detachView(retainInstance)
    }

    /**
     * Null until the local attendee has joined or shown a tile.
     */
    private fun currentParticipant(): VideoChatParticipant? =
        participantMap[meetingConfiguration.credentials.attendeeId]

    /**
     * The external user id carries the app's user as JSON; a plain id is kept as the user id.
     */
    private fun parseUser(externalUserId: String?): VideoChatUser? {
        // Null input gives a null user; any text Gson fails on lands in the catch, so a bad
        // external id never throws out of here.
        externalUserId ?: return null
        return try {
            gson.fromJson(externalUserId, VideoChatUser::class.java)
        } catch (e: Exception) {
            VideoChatUser(userId = externalUserId)
        }
    }

    private fun obtainParticipant(attendeeInfo: AttendeeInfo): VideoChatParticipant {
        // An entry without attendeeInfo was made from a video tile before the attendee's join
        // arrived; the join fills in info, user and moderator flag once and tells the tile through
        // onParticipantInfoReceived.
        val existing = participantMap[attendeeInfo.attendeeId]
        if (existing != null) {
            if (existing.attendeeInfo == null) {
                existing.attendeeInfo = attendeeInfo
                existing.user = parseUser(attendeeInfo.externalUserId)
                existing.isModerator = checkModerator(existing)
                existing.videoChatCallback?.onParticipantInfoReceived()
            }
            return existing
        }
        // A new participant is returned but not stored; notifyParticipant puts it into the map.
        return VideoChatParticipant(
            attendeeId = attendeeInfo.attendeeId,
            attendeeInfo = attendeeInfo,
            user = parseUser(attendeeInfo.externalUserId),
            timestamp = System.currentTimeMillis()
        ).also {
            // Only the local attendee counts as the current user, and only it starts mirrored.
            it.isCurrentUser = attendeeInfo.attendeeId == meetingConfiguration.credentials.attendeeId
            it.isMirrored = it.isCurrentUser
            // checkModerator runs on the finished participant, with user and attendee info already
            // set.
            it.isModerator = checkModerator(it)
        }
    }

    private fun notifyParticipant(participant: VideoChatParticipant, isRemoved: Boolean) {
        if (isRemoved) {
            // The map changes before the view is told, so the list passed along already reflects
            // this change.
            participantMap.remove(participant.attendeeId)
        } else {
            participantMap[participant.attendeeId] = participant
        }
        // The view gets a new ArrayList sorted descending by the participant's own ordering, so
        // later map changes don't alter the list it holds.
        view?.onParticipantUpdated(
            audioVideo,
            participant,
            ArrayList(participantMap.values.sortedDescending()),
            isRemoved
        )
        view?.onParticipantListUpdated()
    }

    /**
     * Only attendees missing from the map are announced; an attendee first seen through its tile
     * is just completed by obtainParticipant, and a repeated join does nothing.
     */
    override fun onAttendeesJoin(attendeeInfo: Array<AttendeeInfo>) {
        attendeeInfo.forEach {
            val isNew = !participantMap.containsKey(it.attendeeId)
            val participant = obtainParticipant(it)
            if (isNew) notifyParticipant(participant, false)
        }
    }

    override fun onAttendeesLeave(attendeeInfo: Array<AttendeeInfo>) {
        // Attendees not in the map are skipped.
        attendeeInfo.forEach { info ->
            participantMap[info.attendeeId]?.let { notifyParticipant(it, true) }
        }
    }

    /**
     * Mute state lives on the participant and only reaches its tile; the grid list is not rebuilt.
     */
    override fun onAttendeesMute(attendeeInfo: Array<AttendeeInfo>) {
        attendeeInfo.forEach { info ->
            participantMap[info.attendeeId]?.let {
                it.isMuted = true
                it.videoChatCallback?.onMute()
            }
        }
    }

    override fun onAttendeesUnmute(attendeeInfo: Array<AttendeeInfo>) {
        attendeeInfo.forEach { info ->
            participantMap[info.attendeeId]?.let {
                it.isMuted = false
                it.videoChatCallback?.onUnMute()
            }
        }
    }

    /**
     * An attendee speaking from medium volume up is highlighted as the active speaker.
     */
    override fun onVolumeChange(volumeUpdates: Array<VolumeUpdate>) {
        volumeUpdates.forEach { update ->
            participantMap[update.attendeeInfo.attendeeId]?.let {
                it.videoChatCallback?.onVolumeUpdate(update.volumeLevel)
                // Levels whose value is below Medium's only reach the tile; in a batch with
                // several loud attendees each is highlighted in turn, the last one last.
                if (update.volumeLevel.value >= VolumeLevel.Medium.value) {
                    view?.onParticipantHighlighted(it)
                }
            }
        }
    }

    override fun onSignalStrengthChange(signalUpdates: Array<SignalUpdate>) {
        // Unknown attendees and participants without a tile callback are skipped.
        signalUpdates.forEach { update ->
            participantMap[update.attendeeInfo.attendeeId]?.videoChatCallback
                ?.onSignalStrengthChanged(update.signalStrength)
        }
    }

    /**
     * A screen share comes as a tile of its own attendee id, so it gets a participant of its own.
     */
    override fun onVideoTileAdded(tileState: VideoTileState) {
        // An attendee unknown so far gets a participant built from the tile's id with no external
        // user; attendeeInfo is set back to null so a later join for that id completes the entry
        // in obtainParticipant.
        val participant = participantMap[tileState.attendeeId]
            ?: obtainParticipant(AttendeeInfo(tileState.attendeeId, null)).also { it.attendeeInfo = null }
        participant.tileState = tileState
        // A new participant is stored and announced; a known one is re-announced only for a
        // content tile, otherwise only its tile callback hears of the video.
        if (!participantMap.containsKey(participant.attendeeId) || tileState.isContent) {
            notifyParticipant(participant, false)
        }
        participant.videoChatCallback?.onVideoAdded()
    }

    override fun onVideoTileRemoved(tileState: VideoTileState) {
        // A tile for an unknown attendee is ignored.
        val participant = participantMap[tileState.attendeeId] ?: return
        participant.tileState = null
        participant.videoChatCallback?.onVideoRemoved()
        // Only a content tile takes its participant out of the list; losing a camera tile leaves
        // the attendee in place without video.
        if (tileState.isContent) notifyParticipant(participant, true)
    }

    override fun onVideoTilePaused(tileState: VideoTileState) {
        participantMap[tileState.attendeeId]?.videoChatCallback?.onVideoPaused()
    }

    override fun onVideoTileResumed(tileState: VideoTileState) {
        participantMap[tileState.attendeeId]?.videoChatCallback?.onVideoResumed()
    }

    override fun onVideoTileSizeChanged(tileState: VideoTileState) {
        participantMap[tileState.attendeeId]?.let {
            // The stored tileState is replaced so it carries the new content width and height.
            it.tileState = tileState
            it.videoChatCallback?.onVideoTileSizeChanged(
                tileState.videoStreamContentWidth,
                tileState.videoStreamContentHeight
            )
        }
    }

    override fun onAudioSessionStartedConnecting(reconnecting: Boolean) {
        // This and the other connection callbacks below only log and leave participantMap
        // unchanged.
        Logger.debug(TAG, "onAudioSessionStartedConnecting() called with: reconnecting = $reconnecting")
    }

    override fun onAudioSessionStarted(reconnecting: Boolean) {
        // A reconnect does not tell the view a second time that the session connected.
        if (!reconnecting) view?.onSessionConnected()
    }

    override fun onAudioSessionDropped() {
        Logger.debug(TAG, "onAudioSessionDropped() called")
    }

    override fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus) {
        Logger.debug(TAG, "onAudioSessionStopped() called with: sessionStatus = $sessionStatus")
    }

    override fun onAudioSessionCancelledReconnect() {
        Logger.debug(TAG, "onAudioSessionCancelledReconnect() called")
    }

    override fun onConnectionRecovered() {
        Logger.debug(TAG, "onConnectionRecovered() called")
    }

    override fun onConnectionBecamePoor() {
        Logger.debug(TAG, "onConnectionBecamePoor() called")
    }

    override fun onVideoSessionStartedConnecting() {
        Logger.debug(TAG, "onVideoSessionStartedConnecting() called")
    }

    override fun onVideoSessionStarted(sessionStatus: MeetingSessionStatus) {
        Logger.debug(TAG, "onVideoSessionStarted() called with: sessionStatus = $sessionStatus")
    }

    override fun onVideoSessionStopped(sessionStatus: MeetingSessionStatus) {
        Logger.debug(TAG, "onVideoSessionStopped() called with: sessionStatus = $sessionStatus")
    }
}
