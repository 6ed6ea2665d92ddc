/*
 * Holds the fields for updating a marketing campaign, written through Apollo's InputFieldWriter.
 * It writes the same fields in the same order as the create input, then adds the campaign id last.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class MarketingCampaignUpdateInput(
  val registrationId: Int,
  val replyTo: Input<String> = Input.absent(),
  val message: String,
  val subject: String,
  val fromName: String,
  val name: String,
  val ctaButtons: Input<List<MarketingCTAButtonsInput>?> = Input.absent(),
  val to: List<MarketingCampaignToInput>,
  val scheduledAt: Int,
  val id: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("registrationId", registrationId)
    // An absent replyTo is left out of the payload, while a defined value is written as given.
    if (replyTo.defined) {
      writer.writeString("replyTo", replyTo.value)
    }
    writer.writeString("message", message)
    writer.writeString("subject", subject)
    writer.writeString("fromName", fromName)
    writer.writeString("name", name)
    if (ctaButtons.defined) {
      // If ctaButtons was set to null, writeList gets a null writer and sends the key as null
      // instead of omitting it.
      writer.writeList("ctaButtons", ctaButtons.value?.let { it ->
      InputFieldWriter.ListWriter { listItemWriter ->
        it.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    })
    }
    writer.writeList("to") { listItemWriter ->
      to.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
    writer.writeInt("scheduledAt", scheduledAt)
    // The id is always written, since it is a required Int with no Input wrapper.
    writer.writeInt("id", id)
  }
}
