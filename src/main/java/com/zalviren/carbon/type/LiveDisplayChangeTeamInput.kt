/*
 * Holds the event and target team ids for switching LiveDisplay's team and writes both as integer
 * GraphQL input fields.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 *  LiveDisplay changeTeam input
 */
data class LiveDisplayChangeTeamInput(
  val eventId: Int,
  val teamId: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { 
    writer ->
    writer.writeInt("eventId", eventId)
    writer.writeInt("teamId", teamId)
  }
}
