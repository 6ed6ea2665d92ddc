/*
 * Mini-attendee-typed update event; the constructor forwards the mini attendee and its removal
 * flag to BaseUpdateEvent, so one message covers both.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.MiniAttendee;

/**
 * A mini attendee (e.g. a liker of a post) changed or was removed.
 */
public class UpdateMiniAttendeeEvent extends BaseUpdateEvent<MiniAttendee> {

    public UpdateMiniAttendeeEvent(@Nullable MiniAttendee object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
