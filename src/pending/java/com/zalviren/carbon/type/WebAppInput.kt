package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * All fields optional, so a default instance serialises to an empty object.
 */
data class WebAppInput(
    val isEnabled: Input<Boolean> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (isEnabled.defined) {
            writer.writeBoolean("isEnabled", isEnabled.value)
        }
    }
}
