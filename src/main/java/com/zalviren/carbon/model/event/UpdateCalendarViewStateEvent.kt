/*
 * Carries a calendar view-state number; isUserClick stays false unless the caller sets it.
 */
package com.zalviren.carbon.model.event

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class UpdateCalendarViewStateEvent(val viewState: Int, val isUserClick: Boolean = false)
