/*
 * Serializes componentId, id and name for a region update, and all three are non-null fields
 * written on every marshal in that order.
 */
package com.zalviren.carbon.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@Suppress("unused")
@StabilityInferred(parameters = 0)
data class RegionUpdateInput(
  val componentId: Int,
  val id: Int,
  val name: String,
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("componentId", componentId)
    writer.writeInt("id", id)
    writer.writeString("name", name)
  }
}
