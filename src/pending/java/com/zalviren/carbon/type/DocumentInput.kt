package com.zalviren.carbon.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Only pictureUrl is required. name and url are written only when defined, so defaults leave them
 * out of the request entirely.
 */
data class DocumentInput(
        val name: Input<String> = Input.a(),
        val pictureUrl: String,
        val url: Input<String> = Input.a()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                if (name.b) {
                    writer.writeString("name", name.a)
                }
                writer.writeString("pictureUrl", pictureUrl)
                if (url.b) {
                    writer.writeString("url", url.a)
                }
            }
        }
    }
}
