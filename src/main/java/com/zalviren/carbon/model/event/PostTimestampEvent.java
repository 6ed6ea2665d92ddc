/*
 * Immutable event-bus message wrapping one post creation record; it uses CreatedAtRealtime, while
 * comment changes travel in CommentTimestampEvent with their own record type.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.realtime.CreatedAtRealtime;

/**
 * Posted when the realtime database reports a post change, carrying its creation time record.
 */
public class PostTimestampEvent {

    private final CreatedAtRealtime createdAtRealtime;

    public PostTimestampEvent(CreatedAtRealtime createdAtRealtime) {
        this.createdAtRealtime = createdAtRealtime;
    }

    public CreatedAtRealtime getCreatedAtRealtime() {
        return createdAtRealtime;
    }
}
