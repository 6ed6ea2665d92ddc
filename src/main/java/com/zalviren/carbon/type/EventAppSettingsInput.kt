/*
 * Holds optional app settings as a GraphQL input object whose one field is the home layout.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class EventAppSettingsInput(
    val homeLayout: Input<EventAppSettingsHomeLayoutEnum> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (homeLayout.defined) {
            writer.writeString("homeLayout", homeLayout.value?.rawValue)
        }
    }
}
