/*
 * Immutable message holding the stored event, which stays null when nothing is stored yet, so
 * subscribers must null-check getEvent before using it.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Event;

/**
 * Posted when an event starts loading again from the server; the event is the stored copy, if
 * any.
 */
public class EventLoadingEvent {

    @Nullable
    private final Event event;

    public EventLoadingEvent(@Nullable Event event) {
        this.event = event;
    }

    @Nullable
    public Event getEvent() {
        return event;
    }
}
