/*
 * Lists the two statuses a live-question update accepts, and each is paired with its raw GraphQL
 * string.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

@Suppress("unused")
enum class QuestionUpdateLiveStatusEnum(`rawValue`: String) : EnumValue {
  ANSWERED
  ("ANSWERED"),
  HIDDEN
  ("HIDDEN"),
  UNKNOWN__("UNKNOWN__")
  ;

  override val rawValue: String

  init {
    this.rawValue = `rawValue`
  }

  companion object {
    /**
     * Any unmatched string, such as "APPROVED", falls back to UNKNOWN__.
     */
    fun safeValueOf(`rawValue`: String): QuestionUpdateLiveStatusEnum = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
