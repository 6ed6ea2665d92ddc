/*
 * Immutable message holding only the parent id; each receiver compares it with the parent whose
 * attendees it shows.
 */
package com.zalviren.carbon.model.event;

/**
 * Posted after the attendees under the given parent id changed.
 */
public class UpdateAttendeeListEvent {

    private final long parentId;

    public UpdateAttendeeListEvent(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }
}
