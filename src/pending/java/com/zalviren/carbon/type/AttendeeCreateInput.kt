/*
 * Input object for creating an attendee; the marshaller writes the required component id, email
 * and nested user object, and writes each optional field only when its Input is defined.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class AttendeeCreateInput(
    val componentId: Int,
    val registrationEmail: String,
    val isBanned: Input<Boolean> = Input.absent(),
    val externalId: Input<String> = Input.absent(),
    val badgeIds: Input<List<Int>?> = Input.absent(),
    val sessionIds: Input<List<Int>?> = Input.absent(),
    val user: UserInput
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("componentId", componentId)
        writer.writeString("registrationEmail", registrationEmail)
        if (isBanned.defined) {
            writer.writeBoolean("isBanned", isBanned.value)
        }
        if (externalId.defined) {
            writer.writeString("externalId", externalId.value)
        }
        // The value is copied into a local so that the defined check and the value read use the
        // same reference; a defined null passes a null ListWriter to writeList, whereas an absent
        // value writes nothing.
        val __badgeIds = badgeIds
        if (__badgeIds.defined) {
            writer.writeList("badgeIds", __badgeIds.value?.let { InputFieldWriter.ListWriter { listItemWriter ->
                for (item__badgeIds in it) {
                    listItemWriter.writeInt(item__badgeIds)
                }
            } })
        }
        val __sessionIds = sessionIds
        // This is handled like badgeIds, where a defined null passes null and a defined empty list
        // writes an empty array.
        if (__sessionIds.defined) {
            writer.writeList("sessionIds", __sessionIds.value?.let { InputFieldWriter.ListWriter { listItemWriter ->
                for (item__sessionIds in it) {
                    listItemWriter.writeInt(item__sessionIds)
                }
            } })
        }
        // The user is serialized by its own marshaller as a nested object.
        writer.writeObject("user", user.marshaller())
    }
}
