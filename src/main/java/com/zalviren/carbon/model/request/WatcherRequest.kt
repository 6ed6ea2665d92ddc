/*
 * Request body pointing at a streamable item by type and id; both fields are var, so callers can
 * change them before sending.
 */
package com.zalviren.carbon.model.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class WatcherRequest(@SerializedName("streamable_type") var streamParentType: String, @SerializedName("streamable_id") var streamId: Long)
