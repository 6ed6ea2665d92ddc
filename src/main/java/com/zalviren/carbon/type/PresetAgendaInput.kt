/*
 * Wraps a single event id as a GraphQL input object whose marshaller writes only that one int
 * field.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class PresetAgendaInput(
  val eventId: Int,
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("eventId", eventId)
  }
}
