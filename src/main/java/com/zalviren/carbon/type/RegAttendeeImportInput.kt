/*
 * Packs a registration id and an attendee file into a GraphQL input object for an import request.
 */
package com.zalviren.carbon.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@Suppress("unused")
@StabilityInferred(parameters = 0)
data class RegAttendeeImportInput(
  val registrationId: Int,
  val file: Any,
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeInt("registrationId", registrationId)
      // The file is typed Any and is written through the UPLOAD custom type, so how it is
      // converted depends on the adapter registered for that type.
      writer.writeCustom("file", CustomType.UPLOAD, file)
  }
}
