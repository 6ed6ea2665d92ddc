/*
 * Kotlin constants for the four known order ticket statuses sent over GraphQL.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class OrderTicketStatusEnum(override val rawValue: String) : EnumValue {
  PENDING("PENDING"),

  ACTIVE("ACTIVE"),

  CANCELLED("CANCELLED"),

  REFUNDED("REFUNDED"),

  /**
   * Auto generated fallback for unknown enum value
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Any string that does not exactly match a raw value falls back to UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): OrderTicketStatusEnum {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
