/*
 * Serializes a request that ties a list of badge ids to one component of one event into GraphQL
 * input fields; marshaller() hands Apollo a writer that emits both ids and then the list.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ComponentSyncBadgesInput(
        val eventId: kotlin.Int,
        val componentId: kotlin.Int,
        val badgeIds: List<kotlin.Int>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeInt("eventId", eventId)
                writer.writeInt("componentId", componentId)
                writer.writeList("badgeIds", object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        // Items are written in list order with duplicates kept, and an empty
                        // badgeIds still sends the key as an empty list.
                        for (other in badgeIds) {
                            listItemWriter.writeInt(other)
                        }
                    }
                })
            }
        }
    }
}
