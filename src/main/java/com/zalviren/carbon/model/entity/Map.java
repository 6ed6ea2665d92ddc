/*
 * Describes a Realm-stored map picture with a name, size, ordering value and a list of Region
 * objects. It belongs to a Component through componentId, as the ComponentChild interface
 * requires. The parent component is not stored; getComponent looks it up through ComponentHelper
 * each time it is called. Equality and hashing use only id.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.ComponentChild;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

@RealmClass
public class Map implements RealmModel, ComponentChild {
    @PrimaryKey
    private long id;

    private String name;

    @SerializedName("picture_url")
    private String pictureUrl;

    @SerializedName("component_id")
    @Index
    private long componentId;

    @SerializedName("order_value")
    private int orderValue;

    private int width;

    private int height;

    /**
     * Marked with RealmInteractorImpl.SkipDelete. The constructor creates it, and setRegions
     * rebuilds it in place.
     */
    @RealmInteractorImpl.SkipDelete
    private RealmList<Region> regions;

    /**
     * Starts with an empty region list so that getRegions on a fresh object returns a list.
     */
    public Map() {
        regions = new RealmList<>();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public long getComponentId() {
        return componentId;
    }

    @Override
    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    @Nullable
    @Override
    public Component getComponent() {
        // Looks up the component again on every call and caches nothing. The overload below passes
        // a Realm supplied by the caller to ComponentHelper.
        return ComponentHelper.getComponent(componentId);
    }

    @Nullable
    @Override
    public Component getComponent(Realm realm) {
        return ComponentHelper.getComponent(realm, componentId);
    }

    public List<Region> getRegions() {
        return regions;
    }

    /**
     * Clears the list and then copies the argument in, keeping the same list object. A null or
     * empty argument leaves the map with no regions.
     */
    public void setRegions(List<Region> regions) {
        if (this.regions == null) {
            this.regions = new RealmList<>();
        }

        this.regions.clear();

        if (ListUtils.isNotEmpty(regions)) {
            this.regions.addAll(regions);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object otherObject) {
        // Any two Map objects with the same id are equal, whatever their name, size or regions.
        return (otherObject instanceof Map)
                && ((Map) otherObject).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id as value ^ (value >>> 32), so id 3 hashes to 3, which
        // is consistent with equals.
        return Long.valueOf(getId()).hashCode();
    }
}
