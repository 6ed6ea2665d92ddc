/*
 * Holds one team member's name, email and role, written as four string fields; the create inputs
 * embed it as a nested object or list entry.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LRTeamMemberInput(
  val firstName: String, 
  val lastName: String, 
  val email: String, 
  val role: LRTeamMemberRoleEnum
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeString("firstName", firstName)
      writer.writeString("lastName", lastName)
      writer.writeString("email", email)
      // The role enum is sent as the string in its rawValue.
      writer.writeString("role", role.rawValue)
    }
  }
}
