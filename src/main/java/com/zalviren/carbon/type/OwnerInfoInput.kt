/*
 * An input object describing an owner, where primaryEmail is required and the other two fields are
 * optional.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class OwnerInfoInput(
  val primaryEmail: String,
  val metricsUrl: Input<String> = Input.absent(),
  val dataTag: Input<Int> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("primaryEmail", primaryEmail)
    if (metricsUrl.defined) writer.writeString("metricsUrl", metricsUrl.value)
    if (dataTag.defined) writer.writeInt("dataTag", dataTag.value)
  }
}
