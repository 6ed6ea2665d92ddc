/*
 * Carries the team and event ids that identify a team to delete, and writes both as integer fields
 * when Apollo marshals this input.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Input type for deleting a team
 */
data class LRTeamDeleteInput(
  /**
   * Team id
   */
  val teamId: Int, 
  /**
   * Event id
   */
  val eventId: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Both ids are non-nullable, so every marshal call writes both fields.
      writer.writeInt("teamId", teamId)
      writer.writeInt("eventId", eventId)
    }
  }
}
