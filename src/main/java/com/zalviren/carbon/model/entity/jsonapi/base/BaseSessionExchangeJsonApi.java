/*
 * Adds session-level state to an exchange: the session id, whether the attendee is attending and a
 * reminder time.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

public class BaseSessionExchangeJsonApi extends BaseExchangeJsonApi {
    private static final long serialVersionUID = -4893345939040910309L;

    @Nullable
    @Json(name = "is_attending")
    private Boolean isAttending;

    @Json(name = "session_id")
    private long sessionId;

    @Nullable
    @Json(name = "reminder_time")
    private Integer reminderTime;

    public BaseSessionExchangeJsonApi() {
    }

    /**
     * A missing reminder_time reads as -1. For example, a payload without the key gives -1, while
     * one holding 15 gives 15.
     */
    public int getReminderTime() {
        return reminderTime != null ? reminderTime : -1;
    }

    public long getSessionId() {
        return sessionId;
    }

    public boolean isAttending() {
        // A missing is_attending value reads as false.
        return isAttending != null ? isAttending : false;
    }

    public void setAttending(boolean attending) {
        isAttending = attending;
    }

    public void setReminderTime(int reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
