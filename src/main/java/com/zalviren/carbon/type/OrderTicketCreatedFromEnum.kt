/*
 * Kotlin constants for the GraphQL values saying where an order ticket came from.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class OrderTicketCreatedFromEnum(override val rawValue: String) : EnumValue {
  REGISTRATION("REGISTRATION"),

  PLATFORM("PLATFORM"),

  /**
   * Auto generated fallback for unknown enum value
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The lookup scans for an exact, case-sensitive raw string, so "registration" yields UNKNOWN__
     * rather than an exception.
     */
    fun safeValueOf(rawValue: String): OrderTicketCreatedFromEnum {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
