/*
 * Assembles the input for creating an event app. eventId and passType are always written, while
 * each Input field is written only when defined. The settings, description and webApp objects are
 * written through their own marshallers. Fields go to the writer in the order of these checks.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class EventAppCreateInput(
    val eventId: Int,
    val appId: Input<Int> = Input.absent(),
    val passType: EventAppPassTypeEnum,
    val accessCode: Input<String> = Input.absent(),
    val passCode: Input<String> = Input.absent(),
    val settings: Input<EventAppSettingsInput> = Input.absent(),
    val description: Input<DescriptionInput> = Input.absent(),
    val webApp: Input<WebAppInput> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("eventId", eventId)
        if (appId.defined) {
            writer.writeInt("appId", appId.value)
        }
        // passType is required, so its rawValue is written without a check.
        writer.writeString("passType", passType.rawValue)
        if (accessCode.defined) {
            writer.writeString("accessCode", accessCode.value)
        }
        if (passCode.defined) {
            writer.writeString("passCode", passCode.value)
        }
        if (settings.defined) {
            // A nested input passes its own marshaller to writeObject. A defined null passes a
            // null marshaller.
            writer.writeObject("settings", settings.value?.marshaller())
        }
        if (description.defined) {
            writer.writeObject("description", description.value?.marshaller())
        }
        if (webApp.defined) {
            writer.writeObject("webApp", webApp.value?.marshaller())
        }
    }
}
