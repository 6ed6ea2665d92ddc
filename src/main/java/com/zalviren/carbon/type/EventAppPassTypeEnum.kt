package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

/**
 * Raw values must match the schema strings exactly, since lookup compares them case-sensitively.
 */
enum class EventAppPassTypeEnum(override val rawValue: String) : EnumValue {
    OPEN("OPEN"),
    SINGLE("SINGLE"),
    INVITE_ONLY("INVITE_ONLY"),
    /**
     * Fallback constant for raw values that match no other constant.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): EventAppPassTypeEnum {
            // Linear search over all constants; an unmatched or renamed server value maps to
            // UNKNOWN__ instead of throwing.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
