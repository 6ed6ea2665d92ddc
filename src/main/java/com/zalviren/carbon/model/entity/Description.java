/*
 * Stores a description record with an overview text, an optional address and the id of the
 * component it belongs to. Records are keyed and compared by their own id, and they are found by
 * component through the indexed componentId. Each public accessor goes through its
 * realmGet$/realmSet$ pair so a Realm proxy can serve the stored values.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_DescriptionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
@SuppressWarnings("UnusedDeclaration")
public class Description implements RealmModel, com_zalviren_carbon_model_entity_DescriptionRealmProxyInterface {

    @PrimaryKey
    private long id;

    private String overview;

    /**
     * Indexed for lookups by owning component and read from JSON key "component_id"; it is
     * separate from the record's own id.
     */
    @SerializedName("component_id")
    @Index
    private long componentId;

    @Nullable
    private String address;

    /**
     * Only a Realm proxy subclass takes this branch; a plain new Description() skips it.
     */
    public Description() {
        // managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Equality uses only the id, so a record edited in memory still equals its stored copy;
     * hashCode at the same key keeps hashed collections consistent.
     */
    @Override
    public boolean equals(Object another) {
        if (another instanceof Description)
            return ((Description) another).getId() == getId();
        else
            return false;
    }

    @Nullable
    public String getAddress() {
        return realmGet$address();
    }

    public long getComponentId() {
        return realmGet$componentId();
    }

    public long getId() {
        return realmGet$id();
    }

    public String getOverview() {
        return realmGet$overview();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    public void setAddress(@Nullable String address) {
        realmSet$address(address);
    }

    public void setComponentId(long componentId) {
        realmSet$componentId(componentId);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setOverview(String overview) {
        realmSet$overview(overview);
    }

    /**
     * Direct field access used by every public getter and setter above.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public long realmGet$componentId() {
        return componentId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$overview() {
        return overview;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$componentId(long componentId) {
        this.componentId = componentId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$overview(String overview) {
        this.overview = overview;
    }
}
