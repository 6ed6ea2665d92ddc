package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Input type for allocating credits to a team
 */
data class LRCreditAllocateInput(
  /**
   * Team id
   */
  val teamId: Int, 
  /**
   * Event id
   */
  val eventId: Int, 
  /**
   * Number of licences to allocate
   */
  val licenceCount: Int
) : InputType {
  /**
   * Writes all three fields unconditionally, because none of them is nullable and each is sent on
   * every call.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeInt("teamId", teamId)
      writer.writeInt("eventId", eventId)
      // Sent as given; nothing here checks that the count is positive or within range.
      writer.writeInt("licenceCount", licenceCount)
    }
  }
}
