/*
 * Builds the input for creating a named region under a component, and its marshaller writes the
 * required fields componentId and then name.
 */
package com.zalviren.carbon.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@Suppress("unused")
@StabilityInferred(parameters = 0)
data class RegionCreateInput(
  val componentId: Int,
  val name: String,
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("componentId", componentId)
    writer.writeString("name", name)
  }
}
