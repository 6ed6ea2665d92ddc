/*
 * Request body with one field that Gson writes as reminder_time; the field is private, so Kotlin
 * callers cannot read it back.
 */
package com.zalviren.carbon.model.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class BaseReminderRequest(@SerializedName("reminder_time") private val reminderTime: Int)
