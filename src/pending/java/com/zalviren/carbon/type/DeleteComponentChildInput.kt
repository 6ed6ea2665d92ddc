/*
 * Requests deletion of child records of one component, naming the kind of child through
 * ComponentChildEnum and the records through a list of int ids; all three fields are required and
 * always written.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class DeleteComponentChildInput(
        val componentId: kotlin.Int,
        val model: ComponentChildEnum,
        val ids: List<kotlin.Int>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeInt("componentId", componentId)
                // The enum is sent as its rawValue, written as a plain string field.
                writer.writeString("model", model.rawValue)
                writer.writeList("ids", object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        for (other in ids) {
                            listItemWriter.writeInt(other)
                        }
                    }
                })
            }
        }
    }
}
