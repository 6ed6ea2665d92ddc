/*
 * Maps team status strings from GraphQL to ACCEPTED or PENDING, and any other value to UNKNOWN__.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class LRTeamStatusEnum(override val rawValue: String) : EnumValue {
  ACCEPTED(rawValue = "ACCEPTED"),
  PENDING(rawValue = "PENDING"),
  /**
   *  Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The comparison is case-sensitive, so "pending" finds no constant and yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): LRTeamStatusEnum = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
