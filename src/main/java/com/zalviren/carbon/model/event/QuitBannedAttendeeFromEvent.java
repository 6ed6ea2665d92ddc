/*
 * Immutable message naming, by primitive id only, the event the user was banned from and must
 * leave.
 */
package com.zalviren.carbon.model.event;

/**
 * Posted when the server reports the user as banned from an event, so the app leaves it.
 */
public class QuitBannedAttendeeFromEvent {

    private final long eventId;

    public QuitBannedAttendeeFromEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
