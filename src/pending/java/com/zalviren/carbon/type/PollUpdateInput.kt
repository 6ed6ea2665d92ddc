/*
 * Describes a poll update and writes it as a GraphQL input object: plain fields are always
 * written, the three Input-wrapped fields only when defined, and each poll option through its own
 * marshaller.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class PollUpdateInput(
  val id: Int,
  val eventId: Int,
  val targetId: Int,
  val targetType: String,
  val status: PollStatusEnum,
  val scheduledAt: Input<Int?> = Input.absent(),
  val orderValue: Input<Int?> = Input.absent(),
  val question: String,
  val isShareResults: Input<Boolean?> = Input.absent(),
  val pollOptions: List<PollOptionInput>,
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("id", id)
    writer.writeInt("eventId", eventId)
    writer.writeInt("targetId", targetId)
    writer.writeString("targetType", targetType)
    // The enum goes out as its raw string.
    writer.writeString("status", status.rawValue)
    // An absent field writes no key at all, whereas a defined null value still writes the key with
    // null.
    if (scheduledAt.defined) {
      writer.writeInt("scheduledAt", scheduledAt.value)
    }
    if (orderValue.defined) {
      writer.writeInt("orderValue", orderValue.value)
    }
    writer.writeString("question", question)
    if (isShareResults.defined) {
      writer.writeBoolean("isShareResults", isShareResults.value)
    }
    // Options are written as nested objects in list order.
    writer.writeList("pollOptions") { listItemWriter ->
      pollOptions.forEach { value ->
        listItemWriter.writeObject(value.marshaller())
      }
    }
  }
}
