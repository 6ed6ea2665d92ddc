package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Input type for creating a team
 */
data class LRTeamCreateInput(
  /**
   * Item id of the team
   */
  val itemId: Int, 
  /**
   * Event id
   */
  val eventId: Int, 
  /**
   * Array of team members
   */
  val teamMembers: List<LRTeamMemberInput>
) : InputType {
  /**
   * Writes the team's item id and event id, then the member list, whose entries are marshalled as
   * nested objects.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeInt("itemId", itemId)
      writer.writeInt("eventId", eventId)
      // An empty member list is still written as a list field, not left out.
      writer.writeList("teamMembers", TeamMembersListWriter(this@LRTeamCreateInput))
    }
  }
}
