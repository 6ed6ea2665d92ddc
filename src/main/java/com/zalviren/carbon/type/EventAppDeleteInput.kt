/*
 * Wraps one integer id and writes it as the only field of a GraphQL input object.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class EventAppDeleteInput(
    val id: Int
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer -> writer.writeInt("id", id) }
}
