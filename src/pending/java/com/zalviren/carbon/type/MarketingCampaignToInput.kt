/*
 * Describes one recipient segment of a campaign. The type is sent as the enum's raw string, and
 * segmentId is written only when defined, possibly as null.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MarketingCampaignToInput(
  val segmentType: MarketingSegmentEnum,
  val segmentId: Input<Int?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("segmentType", segmentType.rawValue)
    if (segmentId.defined) {
      writer.writeInt("segmentId", segmentId.value)
    }
  }
}
