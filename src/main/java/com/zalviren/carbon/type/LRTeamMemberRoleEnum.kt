/*
 * Maps team member role strings from GraphQL responses to constants, with UNKNOWN__ catching any
 * role this client does not know.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.EnumValue

enum class LRTeamMemberRoleEnum(override val rawValue: String) : EnumValue {
  ADMIN(rawValue = "ADMIN"),
  MEMBER(rawValue = "MEMBER"),
  /**
   *  Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive, so "admin" or a new role such as "OWNER" returns
     * UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): LRTeamMemberRoleEnum = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
