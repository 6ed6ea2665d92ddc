/*
 * Realm-stored reminder that links a session, component and event by numeric IDs and stores the
 * chosen option as an Int code.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.zalviren.carbon.provider.enums.ReminderOption
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
@StabilityInferred(parameters = 0)
open class Reminder : RealmModel {
    @PrimaryKey
    var id = 0
    var sessionId: Long = 0
    var componentId: Long = 0
    var eventId: Long = 0
    var sessionStartTime: Long = 0
    /**
     * Reads never give null, because a stored null name comes back as an empty string.
     */
    var sessionName: String? = null
        get() = field ?: ""
    var reminderOption: Int

    /**
     * Each new Reminder starts at NO_REMINDER's value until a caller sets another option.
     */
    init {
        reminderOption = ReminderOption.NO_REMINDER.value
    }
}
