/*
 * Holds the team and event ids needed to resend a team invitation and writes both as integer
 * GraphQL input fields.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 *  Team resend invitation input
 */
data class LRTeamResendInvitationInput(
  val teamId: Int,
  val eventId: Int
) : InputType {
  /**
   * The marshaller reads this instance's immutable values only when the writer invokes it.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { 
    writer ->
    writer.writeInt("teamId", teamId)
    writer.writeInt("eventId", eventId)
  }
}
