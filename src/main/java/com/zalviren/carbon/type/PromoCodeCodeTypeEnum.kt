/*
 * Maps promo code type strings to enum entries.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class PromoCodeCodeTypeEnum(override val rawValue: String) : EnumValue {
  ACCESS_CODE("ACCESS_CODE"),
  DISCOUNT_CODE("DISCOUNT_CODE"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Unmatched strings, e.g. "GIFT", yield UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): PromoCodeCodeTypeEnum = values().firstOrNull { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
