/*
 * Lets a tile react to one participant's changes by overriding only the events it cares about;
 * each method has an empty default body, so an event a tile ignores does nothing.
 */
package com.zalviren.carbon.view.videochat.base.grid.delegation

import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalStrength
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeLevel

/**
 * What happens to one participant of a video chat, delivered to the tile that shows them. Every
 * event is optional.
 */
interface VideoChatCallback {

    /**
     * Carries the new speaking state as a flag, unlike muting, which arrives as two separate
     * events.
     */
    fun onActiveSpeakerStatusChanged(isActiveSpeaker: Boolean) {}

    fun onMirrorStatusChanged() {}

    fun onMute() {}

    fun onUnMute() {}

    fun onParticipantInfoReceived() {}

    fun onSignalStrengthChanged(signalStrength: SignalStrength) {}

    fun onVolumeUpdate(volumeLevel: VolumeLevel) {}

    fun onVideoAdded() {}

    fun onVideoRemoved() {}

    fun onVideoPaused() {}

    fun onVideoResumed() {}

    /**
     * Width and height arrive as plain ints, with no range check at this level.
     */
    fun onVideoTileSizeChanged(width: Int, height: Int) {}

    fun onViewReAttachedToWindow() {}
}
