/*
 * Implementers store the component id and turn it into the Component on demand, either through
 * their own lookup or in a Realm the caller passes; both lookups may return null.
 */
package com.zalviren.carbon.model.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Component;

import io.realm.Realm;

/**
 * An item that belongs to one component of an event, found by the component's id.
 */
public interface ComponentChild {

    long getComponentId();

    void setComponentId(long componentId);

    @Nullable
    Component getComponent();

    @Nullable
    Component getComponent(Realm realm);
}
