/*
 * Immutable Gson payload that carries a session ID with new start and end times under snake_case
 * keys.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class SessionUpdate(
    val id: Long,
    @field:SerializedName("start_time")
    val startTime: Int,
    @field:SerializedName("end_time")
    val endTime: Int
)
