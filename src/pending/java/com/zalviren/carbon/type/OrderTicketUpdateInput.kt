/*
 * An input object for updating an order ticket, made of an id, a registration id and a list of
 * answers, all required and always written.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class OrderTicketUpdateInput(
  val id: Int,
  val registrationId: Int,
  val answers: List<OrderTicketAnswerInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("id", id)
    writer.writeInt("registrationId", registrationId)
    // Each answer is serialized by its own marshaller as a nested object, in list order, so an
    // empty list writes no items.
    writer.writeList("answers", InputFieldWriter.ListWriter { listItemWriter ->
      answers.forEach { answer -> listItemWriter.writeObject(answer.marshaller()) }
    })
  }
}
