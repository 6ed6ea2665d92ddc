/*
 * Stores a QR entry keyed by component id, with an indexed event id, a code and an image string,
 * and builds it from its JSON API form. The Gson names map the JSON keys component_id and
 * event_id. Equality and hashing use the component id alone.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.QrItemJsonApi;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_QrItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class QrItem implements RealmModel, com_zalviren_carbon_model_entity_QrItemRealmProxyInterface {

    /**
     * Primary key, so Realm holds at most one QR entry per component. It also decides equals and
     * hashCode.
     */
    @SerializedName("component_id")
    @PrimaryKey
    private long componentId;

    /**
     * The index speeds Realm queries that filter on the event id.
     */
    @SerializedName("event_id")
    @Index
    private long eventId;

    private String code;

    private String qrImage;

    /**
     * Realm proxies need the no-argument constructor. A proxy instance gets its Realm context
     * injected first.
     */
    public QrItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets the primary key as soon as the object is created.
     */
    public QrItem(long id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$componentId(id);
    }

    /**
     * Returns null for null input or a missing component id. qrImage is not taken from the JSON
     * and stays null until setQrImage is called.
     */
    @Nullable
    public static QrItem fromJsonApi(QrItemJsonApi jsonApi) {
        QrItem qrItem = null;
        if (jsonApi != null && jsonApi.getComponentId() != null) {
            qrItem = new QrItem(jsonApi.getComponentId());
            qrItem.setComponentId(jsonApi.getComponentId());
            qrItem.setEventId(jsonApi.getEventId());
            qrItem.setCode(jsonApi.getCode());
        }
        return qrItem;
    }

    /**
     * Hashes the component id alone, which matches equals.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(getComponentId()).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof QrItem) {
            final QrItem qrItem = (QrItem) obj;
            return qrItem.getComponentId() == getComponentId();
        }
        return false;
    }

    public long getComponentId() {
        return realmGet$componentId();
    }

    public void setComponentId(long componentId) {
        realmSet$componentId(componentId);
    }

    public long getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(long eventId) {
        realmSet$eventId(eventId);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public String getQrImage() {
        return realmGet$qrImage();
    }

    public void setQrImage(String qrImage) {
        realmSet$qrImage(qrImage);
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public long realmGet$componentId() {
        return componentId;
    }

    @Override
    public void realmSet$componentId(long componentId) {
        this.componentId = componentId;
    }

    @Override
    public long realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public String realmGet$qrImage() {
        return qrImage;
    }

    @Override
    public void realmSet$qrImage(String qrImage) {
        this.qrImage = qrImage;
    }
}
