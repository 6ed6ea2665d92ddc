/*
 * Attendee-typed update event; the constructor passes the attendee and its removal flag straight
 * to BaseUpdateEvent, so one message covers every case.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.AttendeeItem;

/**
 * An attendee was added, changed or removed.
 */
public class UpdateAttendeeEvent extends BaseUpdateEvent<AttendeeItem> {

    public UpdateAttendeeEvent(@Nullable AttendeeItem object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
