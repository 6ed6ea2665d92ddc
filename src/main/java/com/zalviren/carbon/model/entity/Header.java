/*
 * Fixed-name header entry used both as a shaker result item and a global search item. It has no
 * component of its own: its component id is always -1 and setting one does nothing, so both
 * getComponent methods look up id -1.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.provider.helper.ComponentHelper;

import io.realm.Realm;

import java.util.Objects;

public class Header implements ShakerResultItem, GlobalSearchItem {
    private final String name;

    @Override
    public boolean equals(Object obj) {
        // A header built with a null name equals only itself.
        return obj == this || obj instanceof Header && getName() != null && getName().equals(((Header) obj).getName());
    }

    @Override
    @Nullable
    public Component getComponent() {
        return ComponentHelper.getComponent(getComponentId());
    }

    @Override
    @Nullable
    public Component getComponent(Realm realm) {
        return ComponentHelper.getComponent(realm, getComponentId());
    }

    @Override
    public long getComponentId() {
        return -1;
    }

    /**
     * Ignores the given id, so getComponentId keeps returning -1.
     */
    @Override
    public void setComponentId(long componentId) {
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getSearchItemType() {
        return -1;
    }

    /**
     * Matches equals by hashing the name; a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getName());
    }

    public Header(String name) {
        this.name = name;
    }
}
