/*
 * Carries registration publish arguments and writes them as GraphQL input fields for an Apollo
 * operation.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RegistrationPublishInput(
    val id: Int,
    val teamId: Input<Int> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("id", id)
    // An absent teamId is left out of the output, not written as null.
    if (teamId.defined) {
      writer.writeInt("teamId", teamId.value)
    }
  }
}
