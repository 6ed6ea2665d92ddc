/*
 * Pairs an id with a registrationId and always writes both as integer GraphQL input fields through
 * the Apollo marshaller.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RegistrationRelatedIdInput(
    val id: Int,
    val registrationId: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("id", id)
    writer.writeInt("registrationId", registrationId)
  }
}
