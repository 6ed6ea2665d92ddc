/*
 * Holds one event id as an Apollo GraphQL input object.
 */
package com.zalviren.carbon.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@StabilityInferred(parameters = 0)
data class LiveDisplayDrawingStopInput(
    val eventId: Int
) : InputType {
    /**
     * Serializes a single required field, eventId, written on every call of the marshaller.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("eventId", eventId)
    }
}
