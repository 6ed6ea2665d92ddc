package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The user an attendee is created for; both names are required and always written.
 */
data class UserInput(
    val firstName: String,
    val lastName: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("firstName", firstName)
        writer.writeString("lastName", lastName)
    }
}
