package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * All fields optional, so a default instance serialises to an empty object.
 */
data class ComponentSettingsInput(
    val defaultCalendarView: Input<String> = Input.absent(),
    val isHidden: Input<Boolean> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (defaultCalendarView.defined) {
            writer.writeString("defaultCalendarView", defaultCalendarView.value)
        }
        if (isHidden.defined) {
            writer.writeBoolean("isHidden", isHidden.value)
        }
    }
}
