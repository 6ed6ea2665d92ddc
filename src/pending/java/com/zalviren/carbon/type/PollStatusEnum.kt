package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class PollStatusEnum(override val rawValue: String) : EnumValue {
    SCHEDULED("SCHEDULED"),
    LIVE("LIVE"),
    CLOSED("CLOSED"),
    /**
     * Fallback constant for raw values that match no other constant.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): PollStatusEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
