/*
 * Kotlin constants naming ten kinds of orderable entity, as sent over GraphQL, plus a fallback.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class OrderableEnum(override val rawValue: String) : EnumValue {
  ITEM("ITEM"),
  SESSION("SESSION"),
  COMPONENT("COMPONENT"),
  MAP("MAP"),
  GALLERY("GALLERY"),
  FEATURE("FEATURE"),
  TRACK("TRACK"),
  CHALLENGE("CHALLENGE"),
  VIDEO_ROOM("VIDEO_ROOM"),
  REG_TICKET("REG_TICKET"),

  /**
   * Auto generated fallback for unknown enum value
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Each raw value equals its constant's name, so "VIDEO_ROOM" returns VIDEO_ROOM, and any
     * unmatched string gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): OrderableEnum {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
