package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class MarketingSegmentEnum(override val rawValue: String) : EnumValue {
    ALL("ALL"),
    TICKET("TICKET"),
    /**
     * Fallback constant for raw values that match no other constant.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): MarketingSegmentEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
