/*
 * Serializes a registration id and a team id as the two required integer fields of a team-change
 * input, writing id before teamId.
 */
package com.zalviren.carbon.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@Suppress("unused")
@StabilityInferred(parameters = 0)
data class RegistrationChangeTeamInput(
  val id: Int,
  val teamId: Int,
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("id", id)
    writer.writeInt("teamId", teamId)
  }
}
