package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class OrganizerInfoInput(
  val name: Input<String> = Input.c.a(),
  val description: Input<String> = Input.c.a(),
  val phone: Input<String> = Input.c.a(),
  val email: Input<String> = Input.c.a(),
  val website: Input<String> = Input.c.a(),
  val socialAccounts: Input<Any> = Input.c.a()
) : InputType {
  /**
   * Every field is optional here; each is written only when its Input wrapper's condition holds,
   * so fields left at the default are omitted.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.b) writer.writeString("name", name.a)
    if (description.b) writer.writeString("description", description.a)
    if (phone.b) writer.writeString("phone", phone.a)
    if (email.b) writer.writeString("email", email.a)
    if (website.b) writer.writeString("website", website.a)
    // socialAccounts is typed Any and passes through the JSON custom type, so its value must suit
    // that scalar's adapter.
    if (socialAccounts.b) writer.a("socialAccounts", CustomType.JSON, socialAccounts.a)
  }
}
