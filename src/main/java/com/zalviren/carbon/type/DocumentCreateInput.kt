/*
 * Builds the input for creating documents under one component: the component id is written as an
 * int, and each DocumentInput is nested as an object through its own marshaller, so the rules for
 * leaving out a document's fields come from DocumentInput.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class DocumentCreateInput(
        val componentId: kotlin.Int,
        val documents: List<DocumentInput>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeInt("componentId", componentId)
                writer.writeList("documents", object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        for (other in documents) {
                            // Documents are sent in the order of the list.
                            listItemWriter.writeObject(other.marshaller())
                        }
                    }
                })
            }
        }
    }
}
