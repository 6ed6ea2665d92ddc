package com.zalviren.carbon.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@Suppress("unused")
@StabilityInferred(parameters = 0)
data class RegistrationButtonWidgetInput(
  val buttonColor: Input<String> = Input.a(),
  val textColor: Input<String> = Input.a(),
  val buttonText: Input<String> = Input.a(),
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (buttonColor.b) {
      writer.writeString("buttonColor", buttonColor.a)
    }
    if (textColor.b) {
      writer.writeString("textColor", textColor.a)
    }
    if (buttonText.b) {
      writer.writeString("buttonText", buttonText.a)
    }
  }
}
