/*
 * Wraps one meeting attendee, keyed by attendee id, with its Chime attendee info, video tile
 * state, user and timestamp. Grid geometry and per-participant flags are not stored directly:
 * properties forward to the owned VideoChatCell and ParticipantSettings, and selection state maps
 * onto the highlight fields. Identity uses only the attendee id, while the sort order ranks
 * content shares, then the current user, then moderators, then ascending timestamp.
 */
package com.zalviren.carbon.model.entity

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.utils.ModalityType
import com.zalviren.carbon.model.base.VideoChatParticipantModel
import com.zalviren.carbon.view.videochat.base.grid.delegation.VideoChatCallback
import com.drarerex.frame.model.SelectionItemCallback

/**
 * VideoChatParticipant holds information about attendee and brings them together with video tiles.
 */
class VideoChatParticipant(var attendeeId: String,
                           var attendeeInfo: AttendeeInfo? = null,
                           var tileState: VideoTileState? = null,
                           var user: VideoChatUser? = null,
                           var timestamp: Long = -1,

                           var videoChatCallback: VideoChatCallback? = null,
                           private var isHighlighted: Boolean = false,
                           private var isHighlightActionActive: Boolean = true,
                           private val videoChatCell: VideoChatCell = VideoChatCell(),
                           private val participantSettings: ParticipantSettings = ParticipantSettings()) : Comparable<VideoChatParticipant>, VideoChatParticipantModel, SelectionItemCallback {

    /**
     * Equality and hash use only attendeeId, so two instances with different tile or user data
     * still match in sets and lookups.
     */
    override fun equals(other: Any?): Boolean = other is VideoChatParticipant && other.attendeeId == attendeeId

    override fun hashCode(): Int = attendeeId.hashCode()

    /**
     * Selection callbacks read and write the highlight flags; highlighting starts off and the
     * highlight action starts active.
     */
    override fun isSelected(): Boolean = isHighlighted

    override fun setSelected(selected: Boolean) {
        isHighlighted = selected
    }

    override fun isSelectionActive(): Boolean = isHighlightActionActive

    fun setSelectionActive(active: Boolean) {
        isHighlightActionActive = active
    }

    /**
     * Cell dimensions stay at the VideoChatCell default of -1 until a layout assigns them.
     */
    override var cellWidth: Int
        get() = videoChatCell.width
        set(value) {
            videoChatCell.width = value
        }

    override var cellHeight: Int
        get() = videoChatCell.height
        set(value) {
            videoChatCell.height = value
        }

    override var isScreenShareDummy: Boolean
        get() = videoChatCell.isScreenShareDummy
        set(value) {
            videoChatCell.isScreenShareDummy = value
        }

    override var isDummy: Boolean
        get() = videoChatCell.isDummy
        set(value) {
            videoChatCell.isDummy = value
        }

    /**
     * Prefers the tile's content flag; with no tile state, it falls back to checking whether the
     * attendee id contains the Chime content modality value.
     */
    override val isContentActive: Boolean
        get() = tileState?.isContent ?: attendeeId.contains(ModalityType.Content.value)

    override var isCurrentUser: Boolean
        get() = participantSettings.isCurrentUser
        set(value) {
            participantSettings.isCurrentUser = value
        }

    override var isMirrored: Boolean
        get() = participantSettings.isMirrored
        set(value) {
            participantSettings.isMirrored = value
        }

    /**
     * A content share always reads as muted whatever the stored flag is; setting false does not
     * change that.
     */
    override var isMuted: Boolean
        get() = participantSettings.isMuted || isContentActive
        set(value) {
            participantSettings.isMuted = value
        }

    override var isModerator: Boolean
        get() = participantSettings.isModerator
        set(value) {
            participantSettings.isModerator = value
        }

    /**
     * A negative result means this sorts first, and each tier returns as soon as exactly one side
     * has the flag. Example: a moderator with timestamp 50 against a non-moderator with timestamp
     * 10, neither sharing content nor being the current user, returns -1, so the moderator leads
     * despite the later timestamp.
     */
    override fun compareTo(other: VideoChatParticipant): Int {
        if (other.isContentActive) {
            if (!isContentActive) return 1
        } else if (isContentActive) return -1

        if (other.isCurrentUser) {
            if (!isCurrentUser) return 1
        } else if (isCurrentUser) return -1

        if (other.isModerator) {
            if (!isModerator) return 1
        } else if (isModerator) return -1

        return timestamp.compareTo(other.timestamp)
    }

    override fun toString(): String {
        return "MeetingParticipant(" +
                "attendeeId='$attendeeId', " +
                "attendeeInfo=$attendeeInfo, " +
                "tileState=${tileState?.toString()}, " +
                "user=$user, " +
                "timestamp=$timestamp, " +
                "videoChatCell=$videoChatCell, " +
                "participantSettings=$participantSettings, " +
                "isHighlighted=$isHighlighted, " +
                "isHighlightActionActive=$isHighlightActionActive, " +
                "videoChatCallback=$videoChatCallback)"
    }
}
