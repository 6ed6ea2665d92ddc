/*
 * Holds the event id for launching a LiveDisplay drawing and writes it as one integer input field.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 *  LiveDisplay launch drawing
 */
data class LiveDisplayDrawingLaunchInput(
  val eventId: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { 
    writer ->
    writer.writeInt("eventId", eventId)
  }
}
