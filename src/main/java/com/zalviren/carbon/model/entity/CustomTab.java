/*
 * Stores a named custom tab as a Realm object embedded in a parent record, with a url, a
 * forward-data flag and a web platform. Read from JSON through both Gson and Moshi names. The
 * getters replace missing values with defaults: the name becomes "" and the platform becomes
 * "inApp". When forwarding is on, the url is rewritten to carry the id of the event the app is
 * currently inside.
 */
package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.provider.helper.EventHelper;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.squareup.moshi.Json;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_CustomTabRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Embedded, so it has no primary key and is stored only as part of the object that holds it.
 */
@RealmClass(embedded = true)
@SuppressWarnings("UnusedDeclaration")
public class CustomTab implements RealmModel, OpenUrlItem, com_zalviren_carbon_model_entity_CustomTabRealmProxyInterface {

    private String name;
    private String url;
    /**
     * Nullable Boolean, so a JSON payload without "forward_data" leaves it null, and isForwardData
     * reads that as false.
     */
    @SerializedName("forward_data")
    @Json(name = "forward_data")
    private Boolean forwardData;
    @SerializedName("web_platform")
    @Json(name = "web_platform")
    private String webPlatform;

    public CustomTab() {
        // managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name() == null ? "" : realmGet$name();
    }

    @Override
    public String getUrl() {
        // A null stored url is reported as "".
        final String storedUrl = realmGet$url() == null ? "" : realmGet$url();
        // The url is rewritten only when it is non-empty, forwarding is on, and EventHelper
        // reports a current event. For example, an event with id 7 passes the stored url and 7 to
        // createUserForwardDataUrlWithEventId. With no current event, the stored url is returned
        // unchanged.
        if (TextUtilsFrame.isStringNotEmpty(storedUrl) && isForwardData()) {
            final Event currentEvent = EventHelper.getInsideEvent();
            if (currentEvent != null) {
                return EventHelper.createUserForwardDataUrlWithEventId(storedUrl, currentEvent.getId());
            }
        }
        return storedUrl;
    }

    @Override
    public String getWebPlatform() {
        // A null platform is reported as "inApp", so callers never get null here.
        return realmGet$webPlatform() == null ? "inApp" : realmGet$webPlatform();
    }

    public boolean isForwardData() {
        return realmGet$forwardData() != null && realmGet$forwardData();
    }

    public void setForwardData(Boolean forwardData) {
        realmSet$forwardData(forwardData);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public void setWebPlatform(String webPlatform) {
        realmSet$webPlatform(webPlatform);
    }

    /**
     * Prints the raw stored values, so nulls appear as null rather than as the defaults the
     * getters apply.
     */
    @Override
    public String toString() {
        return "CustomTab{" +
                "name='" + realmGet$name() + '\'' +
                ", url='" + realmGet$url() + '\'' +
                ", forwardData=" + realmGet$forwardData() +
                ", webPlatform='" + realmGet$webPlatform() + '\'' +
                '}';
    }

    /**
     * The realmGet$/realmSet$ pairs below read and write fields directly; the public accessors
     * above call them so a Realm proxy can take over storage.
     */
    @Override
    public Boolean realmGet$forwardData() {
        return forwardData;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$webPlatform() {
        return webPlatform;
    }

    @Override
    public void realmSet$forwardData(Boolean forwardData) {
        this.forwardData = forwardData;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$webPlatform(String webPlatform) {
        this.webPlatform = webPlatform;
    }
}
