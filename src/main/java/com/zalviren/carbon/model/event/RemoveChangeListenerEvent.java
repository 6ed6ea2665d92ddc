package com.zalviren.carbon.model.event;

/**
 * Posted before the session is cleared so screens drop their Realm change listeners.
 */
public class RemoveChangeListenerEvent {
}
