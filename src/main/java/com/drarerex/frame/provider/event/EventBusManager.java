/*
 * Wraps one Guava event bus per instance. register adds an object's subscriber methods, post
 * delivers an event to them synchronously, and unregister removes them. An unknown object passed
 * to unregister makes Guava throw, and that exception becomes a debug log.
 */
package com.drarerex.frame.provider.event;

import com.drarerex.frame.provider.helper.Logger;
import com.google.common.eventbus.EventBus;

/**
 * The app's event bus: objects registered here get the posted events in their @Subscribe methods,
 * on the thread that posts.
 */
public class EventBusManager {

    private static final String TAG = "EventBusManager";

    /**
     * Each manager has its own bus, so a post reaches only objects registered with the same
     * instance.
     */
    private final EventBus eventBus = new EventBus();

    public void post(Object event) {
        eventBus.post(event);
    }

    /**
     * Registering the same object twice keeps one subscription.
     */
    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    /**
     * An object that is not registered is ignored (logged), so callers may unregister freely.
     */
    public void unregister(Object subscriber) {
        try {
            eventBus.unregister(subscriber);
        } catch (IllegalArgumentException e) {
            Logger.debug(TAG, "unregister: not registered: " + subscriber);
        }
    }
}
