/*
 * Joins the parts in the order added with SegmentKeys.ACTION_PART_DELIMITER; addPart returns the
 * builder for chaining.
 */
package com.zalviren.carbon.provider.manager.segment

/**
 * Builds an action key from its parts, e.g. "app.install".
 */
class ActionKeyBuilder {
    private val parts = mutableListOf<String>()

    fun addPart(part: String): ActionKeyBuilder {
        parts.add(part)
        return this
    }

    fun build(): String = parts.joinToString(SegmentKeys.ACTION_PART_DELIMITER)
}
