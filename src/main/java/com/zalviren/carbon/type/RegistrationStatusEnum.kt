/*
 * Maps raw registration status strings to enum constants, matching exactly and case-sensitively.
 */
package com.zalviren.carbon.type

enum class RegistrationStatusEnum(override val rawValue: String) : com.apollographql.apollo.api.EnumValue {
  INACTIVE("INACTIVE"),
  BUILDING("BUILDING"),
  PREVIEW("PREVIEW"),
  PUBLISHED("PUBLISHED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): RegistrationStatusEnum {
      for (enum in values()) {
        if (enum.rawValue == rawValue) return enum
      }
      // Unmatched strings, including lowercase spellings, yield UNKNOWN__ rather than throwing.
      return UNKNOWN__
    }
  }
}
