package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class OwnerInfoInput(
  val primaryEmail: String,
  val metricsUrl: Input<String> = Input.c.a(),
  val dataTag: Input<Int> = Input.c.a()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("primaryEmail", primaryEmail)
    if (metricsUrl.b) writer.writeString("metricsUrl", metricsUrl.a)
    if (dataTag.b) writer.e("dataTag", dataTag.a)
  }
}
