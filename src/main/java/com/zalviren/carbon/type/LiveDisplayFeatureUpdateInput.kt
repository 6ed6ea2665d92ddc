/*
 * Builds a partial-update GraphQL input in which id and eventId are always sent and every other
 * field is sent only when the caller supplied it. The marshaller checks each Input wrapper's
 * defined flag. A parameter left at its Input.absent() default omits the key, while a defined
 * wrapper writes its value, which may be null.
 */
package com.zalviren.carbon.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@StabilityInferred(parameters = 0)
data class LiveDisplayFeatureUpdateInput(
    val id: Int,
    val eventId: Int,
    val componentId: Input<Int> = Input.absent(),
    val name: Input<String> = Input.absent(),
    val pictureUrl: Input<String> = Input.absent(),
    val animationSpeed: Input<Double> = Input.absent(),
    val emptyScreenMessage: Input<String> = Input.absent(),
    val orderValue: Input<Int> = Input.absent(),
    val isEnabled: Input<Boolean> = Input.absent()
) : InputType {
    /**
     * Both identifiers are plain Int, so they are written unconditionally before the optional
     * fields.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("id", id)
        writer.writeInt("eventId", eventId)
        // Example: componentId = Input.fromNullable(null) is defined, so the key is written with a
        // null value rather than skipped.
        if (componentId.defined) {
            writer.writeInt("componentId", this@LiveDisplayFeatureUpdateInput.componentId.value)
        }
        if (name.defined) {
            writer.writeString("name", this@LiveDisplayFeatureUpdateInput.name.value)
        }
        if (pictureUrl.defined) {
            writer.writeString("pictureUrl", this@LiveDisplayFeatureUpdateInput.pictureUrl.value)
        }
        if (animationSpeed.defined) {
            writer.writeDouble("animationSpeed", this@LiveDisplayFeatureUpdateInput.animationSpeed.value)
        }
        if (emptyScreenMessage.defined) {
            writer.writeString("emptyScreenMessage", this@LiveDisplayFeatureUpdateInput.emptyScreenMessage.value)
        }
        if (orderValue.defined) {
            writer.writeInt("orderValue", this@LiveDisplayFeatureUpdateInput.orderValue.value)
        }
        if (isEnabled.defined) {
            writer.writeBoolean("isEnabled", this@LiveDisplayFeatureUpdateInput.isEnabled.value)
        }
    }
}
