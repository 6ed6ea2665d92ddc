/*
 * Maps the question status strings from the GraphQL schema onto Kotlin constants, and each
 * constant keeps its raw string.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

@Suppress("unused")
enum class QuestionStatusEnum(`rawValue`: String) : EnumValue {
  LIVE
  ("LIVE"),
  IN_MODERATION
  ("IN_MODERATION"),
  APPROVED
  ("APPROVED"),
  ANSWERED
  ("ANSWERED"),
  HIDDEN
  ("HIDDEN"),
  DISMISSED
  ("DISMISSED"),
  UNKNOWN__("UNKNOWN__")
  ;

  override val rawValue: String

  init {
    this.rawValue = `rawValue`
  }

  companion object {
    /**
     * Matching is exact and case-sensitive, so "live" or any unlisted string gives UNKNOWN__
     * instead of throwing as valueOf would.
     */
    fun safeValueOf(`rawValue`: String): QuestionStatusEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
