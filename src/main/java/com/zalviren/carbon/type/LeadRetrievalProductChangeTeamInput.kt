/*
 * Holds the event and team ids for moving a lead retrieval product to another team, written as two
 * integer input fields.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LeadRetrievalProductChangeTeamInput(
  val eventId: Int,
  val teamId: Int
) : InputType {
  /**
   * Both values are non-null Ints, so both fields are always written.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { 
    writer ->
    writer.writeInt("eventId", eventId)
    writer.writeInt("teamId", teamId)
  }
}
