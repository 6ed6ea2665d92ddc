/*
 * Holds the event id for closing a LiveDisplay drawing and writes it as one integer input field.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 *  LiveDisplay close drawing
 */
data class LiveDisplayDrawingCloseInput(
  val eventId: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { 
    writer ->
    writer.writeInt("eventId", eventId)
  }
}
