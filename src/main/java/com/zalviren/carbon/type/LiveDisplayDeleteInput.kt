/*
 * Holds the single event id for deleting LiveDisplay and writes it as an integer input field.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LiveDisplayDeleteInput(
  val eventId: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { 
    writer ->
    writer.writeInt("eventId", eventId)
  }
}
