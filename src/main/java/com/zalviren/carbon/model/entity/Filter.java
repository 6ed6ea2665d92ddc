/*
 * Realm-stored filter entry that also implements FilterItem, with identity fixed by its primary
 * key. Equality and hashing use only the id, so collections treat any two filters with the same id
 * as one entry whatever their names or flags.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Filter implements RealmModel, FilterItem {

    @PrimaryKey
    private long id;

    /**
     * Indexed for Realm lookups by component; Gson maps it to the JSON key component_id.
     */
    @Index
    @SerializedName("component_id")
    private long componentId;

    private boolean isFavorite;

    private String name;

    private boolean isNoTrack;

    private boolean isNotSelected;

    /**
     * Realm needs a public no-argument constructor to build instances of the model class.
     */
    public Filter() {
    }

    /**
     * Sets only the id, which is enough for equality checks.
     */
    public Filter(long id) {
        this.id = id;
    }

    /**
     * Only the id takes part, so a filter built with the id-only constructor equals a fully filled
     * one with that id.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Filter && ((Filter) obj).getId() == getId();
    }

    public long getComponentId() {
        return componentId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Hashes the id alone, matching equals.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    @Override
    public boolean isNoTrack() {
        return isNoTrack;
    }

    @Override
    public boolean isNotSelected() {
        return isNotSelected;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setNoTrack(boolean noTrack) {
        isNoTrack = noTrack;
    }

    @Override
    public void setNotSelected(boolean notSelected) {
        isNotSelected = notSelected;
    }

}
