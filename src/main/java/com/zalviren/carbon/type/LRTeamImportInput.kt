package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Input type for importing teams
 */
data class LRTeamImportInput(
  /**
   * Event id
   */
  val eventId: Int, 
  /**
   * Uploaded file with team entries
   */
  val file: Any
) : InputType {
  /**
   * The file is typed Any and handed over unchanged together with the upload custom type.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeInt("eventId", eventId)
      // CustomType.UPLOAD tells the writer to encode this value with the upload scalar rather than
      // as plain JSON.
      writer.writeCustom("file", CustomType.UPLOAD, file)
    }
  }
}
