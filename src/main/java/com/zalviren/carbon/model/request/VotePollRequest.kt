/*
 * Single-field body in which the snake_case property name is itself the JSON key.
 */
package com.zalviren.carbon.model.request

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class VotePollRequest(val poll_option_id: Long)
