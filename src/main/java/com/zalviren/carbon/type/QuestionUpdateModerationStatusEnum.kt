/*
 * Lists the two moderation outcomes a question update accepts, and each is stored with its raw
 * GraphQL string.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

@Suppress("unused")
enum class QuestionUpdateModerationStatusEnum(`rawValue`: String) : EnumValue {
  APPROVED
  ("APPROVED"),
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
     * This searches every constant, and an unmatched string such as "HIDDEN" returns UNKNOWN__
     * rather than failing.
     */
    fun safeValueOf(`rawValue`: String): QuestionUpdateModerationStatusEnum = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
