/*
 * Maps status strings from the GraphQL API to enum constants; safeValueOf checks every constant's
 * raw value and returns UNKNOWN__ for any string that matches none.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class MarketingCampaignStatusEnum(override val rawValue: String) : EnumValue {
  PENDING("PENDING"),
  IN_PROGRESS("IN_PROGRESS"),
  COMPLETED("COMPLETED"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MarketingCampaignStatusEnum {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
