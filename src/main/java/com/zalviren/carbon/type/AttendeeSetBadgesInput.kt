/*
 * Input object for assigning badges to attendees in a component; the marshaller writes the
 * component id and then both id lists, each item in list order.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttendeeSetBadgesInput(
    val componentId: Int,
    val attendeeIds: List<Int>,
    val badgeIds: List<Int>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("componentId", componentId)
        writer.writeList("attendeeIds") { listItemWriter ->
            attendeeIds.forEach { value ->
                listItemWriter.writeInt(value)
            }
        }
        // Both lists are written unconditionally, so an empty list is sent as an empty array.
        writer.writeList("badgeIds") { listItemWriter ->
            badgeIds.forEach { value ->
                listItemWriter.writeInt(value)
            }
        }
    }
}
