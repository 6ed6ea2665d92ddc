/*
 * Request body with a body text and an is_anonymous flag; Gson writes body under its own name.
 */
package com.zalviren.carbon.model.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class QARequest(val body: String, @SerializedName("is_anonymous") val isAnonymous: Boolean)
