/*
 * Immutable message carrying just the event id as a primitive long; no event object travels with
 * it.
 */
package com.zalviren.carbon.model.event;

/**
 * Asks the home screen to open the landing page of an event reached from a connection.
 */
public class OpenEventLandingFromConnectionEvent {

    private final long eventId;

    public OpenEventLandingFromConnectionEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
