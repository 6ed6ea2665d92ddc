/*
 * Connection-typed update event; the constructor forwards the connection and its removal flag to
 * BaseUpdateEvent unchanged.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Connection;

/**
 * A connection changed or was removed.
 */
public class UpdateConnectionEvent extends BaseUpdateEvent<Connection> {

    public UpdateConnectionEvent(@Nullable Connection object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
