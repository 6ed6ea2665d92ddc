/*
 * Apollo calls write while serializing the input. Each member is written in list order by its own
 * marshaller.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Writes each team member of an [LRTeamCreateInput] as an object element.
 */
class TeamMembersListWriter(private val input: LRTeamCreateInput) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    input.teamMembers.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
