/*
 * Session-typed update event; the one-argument constructor sends only the session, the
 * two-argument one also its removal flag.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Session;

/**
 * A session changed or was removed.
 */
public class UpdateSessionEvent extends BaseUpdateEvent<Session> {

    public UpdateSessionEvent(@Nullable Session object) {
        super(object);
    }

    public UpdateSessionEvent(@Nullable Session object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
