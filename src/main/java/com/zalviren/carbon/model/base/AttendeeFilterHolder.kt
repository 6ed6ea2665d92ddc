/*
 * Immutable holder for attendee filter results: filter entries, badges, and favorite, untracked
 * and total counts, each defaulting to empty or zero.
 */
package com.zalviren.carbon.model.base

import com.zalviren.carbon.model.entity.Badge
import com.zalviren.carbon.model.entity.jsonapi.AttendeeFilterJsonApi

data class AttendeeFilterHolder constructor(
        val attendeeFilterJsonApiList: List<AttendeeFilterJsonApi> = arrayListOf(),
        val badgeList: ArrayList<Badge> = arrayListOf(),
        val favoriteCount: Int = 0,
        val noTrackItemCount: Int = 0,
        val totalCount: Int = 0)
