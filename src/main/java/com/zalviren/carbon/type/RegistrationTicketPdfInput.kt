/*
 * Holds three optional boolean flags for a registration ticket PDF and writes them as GraphQL
 * input fields.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RegistrationTicketPdfInput(
  val confirmationMessage: Input<Boolean?> = Input.absent(),
  val eventDescription: Input<Boolean?> = Input.absent(),
  val ticketDescription: Input<Boolean?> = Input.absent()
) : InputType {
  /**
   * Each flag is written only when defined, so the default Input.absent() omits that field, while
   * a defined null value is still written as an explicit null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (confirmationMessage.defined) {
      writer.writeBoolean("confirmationMessage", confirmationMessage.value)
    }
    if (eventDescription.defined) {
      writer.writeBoolean("eventDescription", eventDescription.value)
    }
    if (ticketDescription.defined) {
      writer.writeBoolean("ticketDescription", ticketDescription.value)
    }
  }
}
