/*
 * Holds optional button colour, text colour and button text values for a registration button
 * widget as a GraphQL input object, and each field defaults to absent.
 */
package com.zalviren.carbon.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@Suppress("unused")
@StabilityInferred(parameters = 0)
data class RegistrationButtonWidgetInput(
  val buttonColor: Input<String> = Input.absent(),
  val textColor: Input<String> = Input.absent(),
  val buttonText: Input<String> = Input.absent(),
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (buttonColor.defined) {
      writer.writeString("buttonColor", buttonColor.value)
    }
    if (textColor.defined) {
      writer.writeString("textColor", textColor.value)
    }
    if (buttonText.defined) {
      writer.writeString("buttonText", buttonText.value)
    }
  }
}
