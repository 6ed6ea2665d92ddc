/*
 * The grid writes cell size and flags onto each participant; only isContentActive is read-only to
 * the grid.
 */
package com.zalviren.carbon.model.base

/**
 * A participant of a video chat as the grid lays it out.
 */
interface VideoChatParticipantModel {
    var cellWidth: Int
    var cellHeight: Int
    var isScreenShareDummy: Boolean
    var isDummy: Boolean
    val isContentActive: Boolean
    var isCurrentUser: Boolean
    var isMirrored: Boolean
    var isMuted: Boolean
    var isModerator: Boolean
}
