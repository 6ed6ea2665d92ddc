/*
 * Rebuilds a reminder's session id from notification extras and returns null when the bundle is
 * null or has no usable id.
 */
package com.zalviren.carbon.provider.service.reminder

import android.os.Bundle

class LocalReminderNotificationHandler(
    val sessionId: Long
) {

    companion object {

        // region CONSTANTS
        private const val EXTRA_SESSION_ID = "reminder_session_id"
        // endregion CONSTANTS

        @JvmStatic
        fun fromBundle(extras: Bundle?): LocalReminderNotificationHandler? {
            extras?.let {
                val sessionId = it.getLong(EXTRA_SESSION_ID, 0)
                // A missing key and a stored 0 both read as 0, so a session id of 0 is treated as
                // absent.
                if (sessionId != 0L) {
                    return LocalReminderNotificationHandler(
                        sessionId
                    )
                }
            }
            return null
        }
    }

}
