/*
 * Carries an event id, a question-and-answer id and a list of ids as a GraphQL input object, and
 * its marshaller writes all three fields.
 */
package com.zalviren.carbon.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@Suppress("unused")
@StabilityInferred(parameters = 0)
data class QuestionBulkUpdateRestoreInput(
  val eventId: Int,
  val questionAndAnswerId: Int,
  val ids: List<Int>,
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("eventId", eventId)
    writer.writeInt("questionAndAnswerId", questionAndAnswerId)
    // Ids are written in list order, and an empty list still writes the ids field.
    writer.writeList("ids") { listItemWriter ->
      ids.forEach { value ->
        listItemWriter.writeInt(value)
      }
    }
  }
}
