package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * One call-to-action button of a marketing campaign: its label and the link it opens.
 */
data class MarketingCTAButtonsInput(
  val label: String,
  val url: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("label", label)
    writer.writeString("url", url)
  }
}
