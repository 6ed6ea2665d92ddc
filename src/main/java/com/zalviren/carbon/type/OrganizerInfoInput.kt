/*
 * An input object with six optional organizer fields. Its marshaller writes only the fields that
 * were set, so a request can send any subset of them.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class OrganizerInfoInput(
  val name: Input<String> = Input.absent(),
  val description: Input<String> = Input.absent(),
  val phone: Input<String> = Input.absent(),
  val email: Input<String> = Input.absent(),
  val website: Input<String> = Input.absent(),
  val socialAccounts: Input<Any> = Input.absent()
) : InputType {
  /**
   * Each field is checked with defined, so an Input.absent() field skips its key entirely, which
   * is not the same as sending an explicit null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.defined) writer.writeString("name", name.value)
    if (description.defined) writer.writeString("description", description.value)
    if (phone.defined) writer.writeString("phone", phone.value)
    if (email.defined) writer.writeString("email", email.value)
    if (website.defined) writer.writeString("website", website.value)
    // socialAccounts is typed Any and is written through the CustomType.JSON custom scalar rather
    // than writeString.
    if (socialAccounts.defined) writer.writeCustom("socialAccounts", CustomType.JSON, socialAccounts.value)
  }
}
