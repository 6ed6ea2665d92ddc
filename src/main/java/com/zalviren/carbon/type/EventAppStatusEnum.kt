/*
 * Names the states an event app can report, from INACTIVE through PUBLISHED. Raw strings from the
 * server are mapped back through safeValueOf.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class EventAppStatusEnum(override val rawValue: String) : EnumValue {
    INACTIVE("INACTIVE"),
    BUILDING("BUILDING"),
    PREVIEWING("PREVIEWING"),
    PUBLISHED("PUBLISHED"),
    /**
     * Fallback constant for raw values that match no other constant.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): EventAppStatusEnum {
            // Any string that matches no constant becomes UNKNOWN__ instead of raising an
            // exception.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
