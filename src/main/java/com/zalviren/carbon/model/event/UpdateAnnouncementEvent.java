/*
 * Announcement-typed update event; the constructor forwards the announcement and its removal flag
 * to BaseUpdateEvent, so one message covers every case.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Announcement;

/**
 * An announcement was added, changed or removed.
 */
public class UpdateAnnouncementEvent extends BaseUpdateEvent<Announcement> {

    public UpdateAnnouncementEvent(@Nullable Announcement object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
