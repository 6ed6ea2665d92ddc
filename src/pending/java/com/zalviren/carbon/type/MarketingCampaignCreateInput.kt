/*
 * Holds the fields for creating a marketing campaign and writes them one by one through Apollo's
 * InputFieldWriter when the request is serialized. Nested CTA buttons and recipient segments are
 * written as objects by calling each element's own marshaller, so their fields appear nested under
 * the parent key.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class MarketingCampaignCreateInput(
  val registrationId: Int,
  val replyTo: Input<String> = Input.absent(),
  val message: String,
  val subject: String,
  val fromName: String,
  val name: String,
  val ctaButtons: Input<List<MarketingCTAButtonsInput>?> = Input.absent(),
  val to: List<MarketingCampaignToInput>,
  val scheduledAt: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("registrationId", registrationId)
    // An absent Input leaves the key out of the payload entirely, which is different from sending
    // an explicit null.
    if (replyTo.defined) {
      writer.writeString("replyTo", replyTo.value)
    }
    writer.writeString("message", message)
    writer.writeString("subject", subject)
    writer.writeString("fromName", fromName)
    writer.writeString("name", name)
    if (ctaButtons.defined) {
      // A defined but null list turns into a null ListWriter here, so the key is still sent, with
      // a null value.
      writer.writeList("ctaButtons", ctaButtons.value?.let { it ->
      InputFieldWriter.ListWriter { listItemWriter ->
        it.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    })
    }
    // The recipient list is required, and an empty list is still written as an empty array.
    writer.writeList("to") { listItemWriter ->
      to.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
    writer.writeInt("scheduledAt", scheduledAt)
  }
}
