/*
 * Realm-stored web link entry, built from its JSON:API counterpart by fromJsonApi and read through
 * the OpenUrlItem methods. Every public getter and setter goes through a realmGet$/realmSet$
 * accessor instead of the field. getUrl derives its result: when forwarding is on, it rewrites the
 * stored URL with the component id. Identity for equals and hashCode is the primary key alone.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.WebItemJsonApi;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_WebItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class WebItem implements RealmModel, OpenUrlItem, com_zalviren_carbon_model_entity_WebItemRealmProxyInterface {
    /**
     * Primary key; equals and hashCode compare only this value, so two objects with the same id
     * match even when their other fields differ.
     */
    @PrimaryKey
    private long id;
    /**
     * Indexed for lookups by component; getUrl also passes it to EventHelper when it builds a
     * forwarding URL.
     */
    @SerializedName("component_id")
    @Index
    private long componentId;
    private String url;
    @SerializedName("web_platform")
    private String webPlatform;
    @SerializedName("forward_data")
    private boolean forwardData;

    /**
     * When Realm creates a proxy subclass, this injects its object context so the accessors reach
     * managed storage; a plain new WebItem skips the call and stays unmanaged.
     */
    public WebItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Nullable
    public static WebItem fromJsonApi(@Nullable WebItemJsonApi webItemJsonApi) {
        // Returns null for a null source or for an id that fails TextUtilsFrame.isStringNotEmpty;
        // a non-numeric id such as "abc" passes that check but makes Long.parseLong throw
        // NumberFormatException.
        if (webItemJsonApi == null || !TextUtilsFrame.isStringNotEmpty(webItemJsonApi.getId())) {
            return null;
        }

        WebItem webItem = new WebItem();
        webItem.setId(Long.parseLong(webItemJsonApi.getId()));
        webItem.setComponentId(webItemJsonApi.getComponentId());
        webItem.setUrl(webItemJsonApi.getUrl());
        webItem.setWebPlatform(webItemJsonApi.getWebPlatform());
        webItem.setForwardData(webItemJsonApi.isForwardData());

        return webItem;
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getComponentId() {
        return realmGet$componentId();
    }

    public void setComponentId(long componentId) {
        realmSet$componentId(componentId);
    }

    @Override
    public String getUrl() {
        // Only a non-empty URL with forwardData set is rewritten; with forwardData false the
        // stored URL comes back unchanged, and an empty URL is returned as is even when forwarding
        // is on.
        if (TextUtilsFrame.isStringNotEmpty(realmGet$url()) && isForwardData()) {
            return EventHelper.createUserForwardDataUrlWithComponentId(realmGet$url(), realmGet$componentId());
        } else {
            return realmGet$url();
        }
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    @Override
    public String getWebPlatform() {
        return realmGet$webPlatform();
    }

    public void setWebPlatform(String webPlatform) {
        realmSet$webPlatform(webPlatform);
    }

    public boolean isForwardData() {
        return realmGet$forwardData();
    }

    public void setForwardData(boolean forwardData) {
        realmSet$forwardData(forwardData);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof WebItem) && ((WebItem) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Hashes the id the same way Long does, which keeps hashCode consistent with the id-only
        // equals.
        return Long.valueOf(getId()).hashCode();
    }

    /**
     * Field accessors required by the Realm proxy interface; the public getters and setters above
     * call these instead of touching the fields directly.
     */
    @Override
    public String realmGet$webPlatform() { return this.webPlatform; }

    @Override
    public long realmGet$id() { return this.id; }

    @Override
    public boolean realmGet$forwardData() { return this.forwardData; }

    @Override
    public String realmGet$url() { return this.url; }

    @Override
    public long realmGet$componentId() { return this.componentId; }

    @Override
    public void realmSet$webPlatform(String value) { this.webPlatform = value; }

    @Override
    public void realmSet$id(long value) { this.id = value; }

    @Override
    public void realmSet$forwardData(boolean value) { this.forwardData = value; }

    @Override
    public void realmSet$url(String value) { this.url = value; }

    @Override
    public void realmSet$componentId(long value) { this.componentId = value; }
}
