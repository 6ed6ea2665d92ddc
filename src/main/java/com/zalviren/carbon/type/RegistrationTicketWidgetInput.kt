/*
 * Wraps one optional showHeader flag as GraphQL input; the marshaller writes it only when defined,
 * so the default Input.absent() sends no field.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RegistrationTicketWidgetInput(
  val showHeader: Input<Boolean?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (showHeader.defined) {
      writer.writeBoolean("showHeader", showHeader.value)
    }
  }
}
