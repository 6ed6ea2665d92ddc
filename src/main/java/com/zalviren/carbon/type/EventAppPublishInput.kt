/*
 * Builds the input object for publishing. eventId and teamId are always written, and appId only
 * when the caller supplies it.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class EventAppPublishInput(
    val eventId: Int,
    val teamId: Int,
    val appId: Input<Int> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("eventId", eventId)
        writer.writeInt("teamId", teamId)
        // An absent appId is left out of the object. A present but null value is still passed to
        // the writer.
        if (appId.defined) {
            writer.writeInt("appId", appId.value)
        }
    }
}
