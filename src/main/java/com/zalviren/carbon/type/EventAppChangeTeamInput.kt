/*
 * Holds the two integers of a change-team request and always writes both, as GraphQL input fields
 * id and teamId.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class EventAppChangeTeamInput(
    val id: Int,
    val teamId: Int
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("id", id)
        writer.writeInt("teamId", teamId)
    }
}
