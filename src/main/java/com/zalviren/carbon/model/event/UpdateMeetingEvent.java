/*
 * Meeting-typed update event; the constructor passes the meeting and its removal flag straight to
 * BaseUpdateEvent.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Meeting;

/**
 * A meeting changed or was removed.
 */
public class UpdateMeetingEvent extends BaseUpdateEvent<Meeting> {

    public UpdateMeetingEvent(@Nullable Meeting object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
