/*
 * Enum of attendance-history actions, each carrying the raw string the GraphQL layer uses.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class AttendanceHistoryActionEnum(override val rawValue: String) : EnumValue {
    CHECK_IN("CHECK_IN"),
    CHECK_OUT("CHECK_OUT"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): AttendanceHistoryActionEnum {
            // This is a linear search, and any unmatched string, such as "BREAK", yields
            // UNKNOWN__.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
