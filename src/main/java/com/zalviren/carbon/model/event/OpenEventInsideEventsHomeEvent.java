/*
 * Immutable message holding the whole picked event object, so the home screen receives the event
 * itself, not just its id.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Event;

/**
 * Asks the events home screen to open an event picked from one of its lists.
 */
public class OpenEventInsideEventsHomeEvent {

    private final Event event;

    public OpenEventInsideEventsHomeEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
