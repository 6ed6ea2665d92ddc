/*
 * Holds four mutable per-participant flags, all false by default.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class ParticipantSettings(
    var isModerator: Boolean = false,
    var isMuted: Boolean = false,
    var isCurrentUser: Boolean = false,
    var isMirrored: Boolean = false
);
