/*
 * Holds a component id and post ids and writes them as one GraphQL input object.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class PostExportInput(
  val componentId: Int,
  val postIds: List<Int>,
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("componentId", componentId)
    // Each post id becomes one int item, in list order.
    writer.writeList("postIds") { listItemWriter ->
      postIds.forEach { value ->
        listItemWriter.writeInt(value)
      }
    }
  }
}
