/*
 * Lists the home layouts the server may report, with UNKNOWN__ taking any other string.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class EventAppSettingsHomeLayoutEnum(override val rawValue: String) : EnumValue {
    SMART_FEED("SMART_FEED"),
    FEATURES_ONLY("FEATURES_ONLY"),
    BANNERS("BANNERS"),
    /**
     * Fallback constant for raw values that match no other constant.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): EventAppSettingsHomeLayoutEnum {
            // Compares rawValue exactly, including case, so an unlisted string gives UNKNOWN__
            // instead of throwing as valueOf would.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
