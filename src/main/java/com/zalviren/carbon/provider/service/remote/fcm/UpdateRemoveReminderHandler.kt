/*
 * Parses a push payload that updates or removes reminders into a type, component id and affected
 * sessions. The bundle carries JSON strings of session ids and/or session objects, and type and
 * component id as numeric strings. fromBundle returns a handler only when some session JSON is
 * present and the type is not negative. JSON errors are logged and the handler is still returned
 * with whatever was parsed before the failure.
 */
package com.zalviren.carbon.provider.service.remote.fcm

import android.os.Bundle

import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.SessionUpdate
import com.google.gson.reflect.TypeToken
import com.drarerex.frame.provider.helper.BreadcrumbHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame

class UpdateRemoveReminderHandler(
    val type: Int,
    val componentId: Long
) {

    /**
     * Both lists start empty and are written only by fromBundle.
     */
    var sessionIds: List<Long> = emptyList()
        private set

    var sessionUpdateList: List<SessionUpdate> = emptyList()
        private set

    companion object {

        // region CONSTANTS
        private var TAG = UpdateRemoveReminderHandler::class.java.simpleName
        // endregion CONSTANTS

        // region EXTRAS
        private const val EXTRA_SESSION_IDS = "session_ids"
        private const val EXTRA_SESSIONS = "sessions"
        private const val EXTRA_COMPONENT_ID = "component_id"
        private const val EXTRA_TYPE = "type"
        // endregion EXTRAS

        @JvmStatic
        fun fromBundle(extras: Bundle?): UpdateRemoveReminderHandler? {
            extras?.let {
                val sessionIdsJson = it.getString(EXTRA_SESSION_IDS, "")
                val sessionsJson = it.getString(EXTRA_SESSIONS, "")
                // Parsing happens before the try, so a non-numeric type or component id string
                // throws out of fromBundle.
                val type = it.getString(EXTRA_TYPE, "-1").toInt()
                val componentId = it.getString(EXTRA_COMPONENT_ID, "-1").toLong()

                // check for session ids
                if ((TextUtilsFrame.isStringNotEmpty(sessionIdsJson) ||
                            TextUtilsFrame.isStringNotEmpty(sessionsJson)) &&
                    type > -1
                ) {
                    val updateRemoveReminderHandler = UpdateRemoveReminderHandler(
                        type,
                        componentId
                    )
                    try {
                        // Gson comes from the app instance, so this needs the application to be
                        // created.
                        val gson = CarbonApp.getInstance().gsonInstance

                        // set sessionIds
                        if (TextUtilsFrame.isStringNotEmpty(sessionIdsJson)) {
                            val sessionIds = gson.fromJson<List<Long>>(
                                sessionIdsJson,
                                object : TypeToken<List<Long>>() {}.type
                            )
                            // An empty or null parsed list leaves sessionIds at its empty default.
                            if (ListUtils.isNotEmpty(sessionIds)) {
                                updateRemoveReminderHandler.sessionIds = sessionIds
                            }
                        }

                        // set sessions
                        if (TextUtilsFrame.isStringNotEmpty(sessionsJson)) {
                            val sessions = gson.fromJson<List<SessionUpdate>>(
                                sessionsJson,
                                object : TypeToken<List<SessionUpdate>>() {}.type
                            )
                            if (ListUtils.isNotEmpty(sessions)) {
                                // When session objects are present, their ids replace any list
                                // read from session_ids. Example: session_ids "[1,2]" and sessions
                                // with ids 5 and 6 yield sessionIds [5, 6].
                                updateRemoveReminderHandler.sessionUpdateList = sessions
                                val sessionIdsList = mutableListOf<Long>()
                                sessions.forEach { sessionUpdate ->
                                    sessionIdsList.add(sessionUpdate.id)
                                }
                                updateRemoveReminderHandler.sessionIds = sessionIdsList
                            }
                        }
                    } catch (e: Exception) {
                        BreadcrumbHelper.log(TAG, "fromBundle: ", e)
                    }
                    // Returned even after a caught parse error, so callers can get a handler with
                    // empty lists.
                    return updateRemoveReminderHandler
                }
            }
            return null
        }
    }
}
