/*
 * Passes an optional comment and a removed flag to BaseUpdateEvent; @JvmOverloads gives Java
 * callers constructors with zero, one and two arguments.
 */
package com.zalviren.carbon.model.event

import androidx.compose.runtime.internal.StabilityInferred
import com.zalviren.carbon.model.entity.Comment

@StabilityInferred(parameters = 0)
class UpdateCommentEvent @JvmOverloads constructor(val comment: Comment? = null, val removed: Boolean = false) : BaseUpdateEvent<Comment>(comment, removed)
