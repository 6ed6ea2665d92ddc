/*
 * Immutable conflicting session with a name and start and end times, built from its JSON:API form.
 * Gson maps the start_time and end_time keys. The single-item converter returns null for null
 * input. The list converter sends each element through that converter and skips any null results.
 * It always returns a new list, which may be empty.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.entity.jsonapi.SessionConflictJsonApi
import com.google.gson.annotations.SerializedName
import com.drarerex.frame.provider.utils.ListUtils

data class ConflictedSession(
        val name: String,
        @SerializedName("start_time") val startTime: Long,
        @SerializedName("end_time") val endTime: Long
){
    companion object {
        @JvmStatic
        fun fromJsonApi(sessionConflictJsonApi: SessionConflictJsonApi?): ConflictedSession? {
            if (sessionConflictJsonApi == null) return null

            val name = sessionConflictJsonApi.name
            val startTime = sessionConflictJsonApi.startTime
            val endTime = sessionConflictJsonApi.endTime
            return ConflictedSession(
                    name = name,
                    startTime = startTime,
                    endTime = endTime
            )
        }

        @JvmStatic
        fun fromJsonApi(sessionConflictJsonApiList: List<SessionConflictJsonApi>?): ArrayList<ConflictedSession> {
            val sessionList = ArrayList<ConflictedSession>()

            // A null or empty input gives an empty ArrayList rather than null.
            if (sessionConflictJsonApiList != null && ListUtils.isNotEmpty(sessionConflictJsonApiList)) {
                for (sessionConflictJsonApi in sessionConflictJsonApiList) {
                    // Null results are dropped, so the output can be shorter than the input.
                    val session = fromJsonApi(sessionConflictJsonApi) ?: continue
                    sessionList.add(session)
                }
            }

            return sessionList
        }
    }
}
