/*
 * Input object naming one attendee to delete within a component; its marshaller writes both ids as
 * required integers.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttendeeDeleteInput(
    val componentId: Int,
    val id: Int
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("componentId", componentId)
        writer.writeInt("id", id)
    }
}
