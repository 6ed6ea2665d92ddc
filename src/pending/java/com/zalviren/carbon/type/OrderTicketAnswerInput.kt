package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The answer given to one registration question of an order ticket.
 */
data class OrderTicketAnswerInput(
  val questionId: Int,
  val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("questionId", questionId)
    writer.writeString("value", value)
  }
}
