/*
 * Wraps a Review so that Gson nests it under the property name review.
 */
package com.zalviren.carbon.model.request

import androidx.compose.runtime.internal.StabilityInferred
import com.zalviren.carbon.model.entity.Review

@StabilityInferred(parameters = 0)
data class ReviewRequest(val review: Review)
