/*
 * Carries a partial update of one component within an event as GraphQL input. eventId, id and
 * featureTypeId are plain ints and are always written, while the five Input fields are sent only
 * when defined, in constructor order. Nested settings use their own marshaller, and badge ids are
 * written as an int list.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ComponentUpdateInput(
        val eventId: kotlin.Int,
        val id: kotlin.Int,
        val typeId: Input<kotlin.Int> = Input.absent(),
        val pictureUrl: Input<String> = Input.absent(),
        val name: Input<String> = Input.absent(),
        val featureTypeId: kotlin.Int,
        val settings: Input<ComponentSettingsInput> = Input.absent(),
        val badgeIds: Input<List<kotlin.Int>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeInt("eventId", eventId)
                writer.writeInt("id", id)
                // A field is written only when its Input is defined. Leaving it at the Input.absent()
                // default omits the key entirely, so the server can tell "not sent" apart from an
                // explicit null.
                if (typeId.defined) {
                    writer.writeInt("typeId", typeId.value)
                }
                if (pictureUrl.defined) {
                    writer.writeString("pictureUrl", pictureUrl.value)
                }
                if (name.defined) {
                    writer.writeString("name", name.value)
                }
                writer.writeInt("featureTypeId", featureTypeId)
                if (settings.defined) {
                    // When settings is defined but holds null, the safe call passes a null
                    // marshaller, so settings is sent as an explicit null rather than left out.
                    writer.writeObject("settings", settings.value?.marshaller())
                }
                if (badgeIds.defined) {
                    // The null check chooses between a list writer and null, so a defined null
                    // sends badgeIds as null and an empty list sends an empty array; the !! inside
                    // depends on this check.
                    writer.writeList("badgeIds", if (badgeIds.value != null) object : InputFieldWriter.ListWriter {
                        override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                            for (other in badgeIds.value!!) {
                                listItemWriter.writeInt(other)
                            }
                        }
                    } else null)
                }
            }
        }
    }
}
