/*
 * Poll-typed update event with two constructors: one passes only the poll, the other also a
 * removal flag, both straight to BaseUpdateEvent.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Poll;

/**
 * A poll was added, changed or removed.
 */
public class UpdatePollEvent extends BaseUpdateEvent<Poll> {

    public UpdatePollEvent(@Nullable Poll object) {
        super(object);
    }

    public UpdatePollEvent(@Nullable Poll object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
