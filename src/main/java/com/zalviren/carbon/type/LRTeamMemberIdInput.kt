package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Input type identifying a member of a team
 */
data class LRTeamMemberIdInput(
  /**
   * Team id
   */
  val teamId: Int, 
  /**
   * Event id
   */
  val eventId: Int, 
  /**
   * Team member id
   */
  val memberId: Int
) : InputType {
  /**
   * All three ids are required to identify a single team member, and each one is always written.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeInt("teamId", teamId)
      writer.writeInt("eventId", eventId)
      writer.writeInt("memberId", memberId)
    }
  }
}
