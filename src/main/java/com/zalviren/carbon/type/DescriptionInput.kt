/*
 * Wraps a single bio string as a GraphQL input object whose marshaller always writes it under the
 * key bio, since the field is not optional.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class DescriptionInput(
        val bio: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeString("bio", bio)
            }
        }
    }
}
