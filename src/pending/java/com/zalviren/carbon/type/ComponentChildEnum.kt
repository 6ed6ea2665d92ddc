package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class ComponentChildEnum(override val rawValue: String) : EnumValue {
    SESSION("SESSION"),
    ITEM("ITEM"),
    /**
     * Fallback constant for raw values that match no other constant.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): ComponentChildEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
