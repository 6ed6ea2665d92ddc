/*
 * Carries the event, team and member ids plus the new role for a team member update, and writes
 * them as GraphQL input fields.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 *  Team Member update input
 */
data class LRTeamMemberUpdateInput(
  val eventId: Int,
  val teamId: Int,
  val teamMemberId: Int,
  val role: LRTeamMemberRoleEnum
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { 
    writer ->
    writer.writeInt("eventId", eventId)
    writer.writeInt("teamId", teamId)
    writer.writeInt("teamMemberId", teamMemberId)
    // The enum goes out as its raw string, so UNKNOWN__ would be sent literally as "UNKNOWN__".
    writer.writeString("role", role.rawValue)
  }
}
