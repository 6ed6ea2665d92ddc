/*
 * Writes an event id and a file as one GraphQL input object.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class PresetAgendaImportInput(
  val eventId: Int,
  val file: Any,
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("eventId", eventId)
    // The untyped file value is written under the UPLOAD custom type.
    writer.writeCustom("file", CustomType.UPLOAD, file)
  }
}
