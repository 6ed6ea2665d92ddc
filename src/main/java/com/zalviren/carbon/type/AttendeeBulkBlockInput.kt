/*
 * Input object for a bulk block request; the marshaller writes the component id, then the attendee
 * ids in list order, and the ban flag only when it was set.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttendeeBulkBlockInput(
    val componentId: Int,
    val attendeeIds: List<Int>,
    val isBanned: Input<Boolean> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("componentId", componentId)
        writer.writeList("attendeeIds") { listItemWriter ->
            attendeeIds.forEach { value ->
                listItemWriter.writeInt(value)
            }
        }
        // An absent flag is left out entirely rather than written as null.
        if (isBanned.defined) {
            writer.writeBoolean("isBanned", isBanned.value)
        }
    }
}
