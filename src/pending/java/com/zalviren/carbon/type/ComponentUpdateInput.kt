package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ComponentUpdateInput(
        val eventId: kotlin.Int,
        val id: kotlin.Int,
        val typeId: Input<kotlin.Int> = Input.a(),
        val pictureUrl: Input<String> = Input.a(),
        val name: Input<String> = Input.a(),
        val featureTypeId: kotlin.Int,
        val settings: Input<ComponentSettingsInput> = Input.a(),
        val badgeIds: Input<List<kotlin.Int>> = Input.a()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.e("eventId", eventId)
                writer.e("id", id)
                // A field is written only when its Input is defined. Leaving it at the Input.a()
                // default omits the key entirely, so the server can tell "not sent" apart from an
                // explicit null.
                if (typeId.b) {
                    writer.e("typeId", typeId.a)
                }
                if (pictureUrl.b) {
                    writer.writeString("pictureUrl", pictureUrl.a)
                }
                if (name.b) {
                    writer.writeString("name", name.a)
                }
                // featureTypeId is required, unlike the optional fields around it, so it is always
                // written.
                writer.e("featureTypeId", featureTypeId)
                if (settings.b) {
                    // A defined settings value holding null writes the key with a null object
                    // instead of skipping it.
                    writer.g("settings", settings.a?.marshaller())
                }
                if (badgeIds.b) {
                    // Defined-but-null badgeIds sends an explicit null, while a defined empty list
                    // sends an empty list. These are three distinct requests: absent, null, and
                    // empty.
                    writer.b("badgeIds", if (badgeIds.a != null) object : InputFieldWriter.ListWriter {
                        override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                            for (other in badgeIds.a!!) {
                                listItemWriter.a(other)
                            }
                        }
                    } else null)
                }
            }
        }
    }
}
