package com.zalviren.carbon.model.event;

/**
 * Posted when the session is cleared; subscribers that live for the whole session unregister.
 */
public class ClearSessionEvent {
}
