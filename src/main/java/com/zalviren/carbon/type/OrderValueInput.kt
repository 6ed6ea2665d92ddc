/*
 * An input object carrying an order value and an optional id, written field by field into a
 * GraphQL request.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class OrderValueInput(
  val id: Input<Int> = Input.absent(),
  val orderValue: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) writer.writeInt("id", id.value)
    writer.writeInt("orderValue", orderValue)
  }
}
