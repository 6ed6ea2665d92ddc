/*
 * Carries one flag saying whether a community exists; data equality compares only that flag.
 */
package com.zalviren.carbon.model.event

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class UpdateCommunityExistenceEvent(val hasCommunity: Boolean)
