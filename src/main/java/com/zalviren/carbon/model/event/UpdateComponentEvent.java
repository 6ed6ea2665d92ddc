/*
 * Component-typed update event adding one flag to BaseUpdateEvent; the component and removal flag
 * go to the superclass, while notifyUser is kept here in a final field set once by the
 * constructor.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Component;

/**
 * A component changed or was removed; notifyUser marks a change the user should be told about.
 */
public class UpdateComponentEvent extends BaseUpdateEvent<Component> {

    private final boolean notifyUser;

    public UpdateComponentEvent(@Nullable Component object, boolean isRemoved, boolean notifyUser) {
        super(object, isRemoved);
        this.notifyUser = notifyUser;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }
}
