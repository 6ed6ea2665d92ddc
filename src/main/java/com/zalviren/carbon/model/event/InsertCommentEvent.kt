/*
 * Hands only the optional comment, which defaults to null, up to BaseUpdateEvent.
 */
package com.zalviren.carbon.model.event

import androidx.compose.runtime.internal.StabilityInferred
import com.zalviren.carbon.model.entity.Comment

@StabilityInferred(parameters = 0)
class InsertCommentEvent(val comment: Comment? = null) : BaseUpdateEvent<Comment>(comment)
