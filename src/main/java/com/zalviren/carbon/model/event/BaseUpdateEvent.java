/*
 * Generic base for update events that carry an optional object and an isRemoved flag, which
 * defaults to false when only the object is given.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

public abstract class BaseUpdateEvent<T> {

    /**
     * Uses the runtime subclass name, so each subclass gets its own tag.
     */
    protected final String TAG = getClass().getSimpleName();

    @Nullable
    private final T object;

    private final boolean isRemoved;

    public BaseUpdateEvent(@Nullable T object) {
        this(object, false);
    }

    public BaseUpdateEvent(@Nullable T object, boolean isRemoved) {
        this.object = object;
        this.isRemoved = isRemoved;
    }

    @Nullable
    public T getObject() {
        return object;
    }

    public boolean isRemoved() {
        return isRemoved;
    }
}
