/*
 * Looks up CREDIT or COMMISSION by linear scan over values(), returning UNKNOWN__ for any string
 * without an exact match.
 */
package com.zalviren.carbon.type

enum class RegistrationTypeEnum(override val rawValue: String) : com.apollographql.apollo.api.EnumValue {
  CREDIT("CREDIT"),
  COMMISSION("COMMISSION"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): RegistrationTypeEnum {
      for (enum in values()) {
        if (enum.rawValue == rawValue) return enum
      }
      return UNKNOWN__
    }
  }
}
