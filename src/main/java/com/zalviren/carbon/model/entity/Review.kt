/*
 * Gson payload for a review: the true/false response is fixed at construction, while feedback,
 * trigger, event, user and submit time are optional fields mapped to snake_case JSON keys.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class Review
    (val response: Boolean) {
    // With no SerializedName, Gson uses the property name feedback as its key.
    var feedback: String? = null

    @SerializedName("trigger")
    var triggerType: String? = null

    @SerializedName("event_id")
    var eventId: Long? = null

    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("submit_time")
    var submitTime: Long? = null
}
