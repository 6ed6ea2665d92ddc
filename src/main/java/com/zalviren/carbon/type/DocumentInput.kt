/*
 * Describes one document for the create request; pictureUrl is required and always written, while
 * name and url are Input wrappers that are written only when defined.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class DocumentInput(
        val name: Input<String> = Input.absent(),
        val pictureUrl: String,
        val url: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // With Input.absent() the key is left out, while a defined Input that holds null
                // writes the key with a null value.
                if (name.defined) {
                    writer.writeString("name", name.value)
                }
                writer.writeString("pictureUrl", pictureUrl)
                if (url.defined) {
                    writer.writeString("url", url.value)
                }
            }
        }
    }
}
