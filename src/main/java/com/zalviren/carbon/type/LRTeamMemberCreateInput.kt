package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Input type for adding a member to a team
 */
data class LRTeamMemberCreateInput(
  /**
   * Event id
   */
  val eventId: Int, 
  /**
   * Team id
   */
  val teamId: Int, 
  /**
   * Team member details
   */
  val teamMember: LRTeamMemberInput
) : InputType {
  /**
   * The event and team ids are written as scalars, and the member itself is written as a nested
   * object.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeInt("eventId", eventId)
      writer.writeInt("teamId", teamId)
      // Reuses the member's own marshaller, so its field names and the encoding of its role stay
      // defined in one place.
      writer.writeObject("teamMember", teamMember.marshaller())
    }
  }
}
