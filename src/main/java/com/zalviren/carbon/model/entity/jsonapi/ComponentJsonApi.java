/*
 * A read-only component resource parsed by jsonapi2 with Moshi. Its settings object is read
 * straight into the Realm Settings class, so that class's Json names and initializers decide each
 * flag. featureTypeId and settings may be null, while name, picture, order, event and type are
 * plain fields.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.zalviren.carbon.model.entity.Settings;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "component" resource: one feature of an event with its settings.
 */
@JsonApi(type = "component")
public class ComponentJsonApi extends Resource {

    private static final long serialVersionUID = 184324395286894269L;

    private String name;

    @Json(name = "picture_url")
    private String pictureUrl;

    @Json(name = "order_value")
    private int orderValue;

    @Json(name = "event_id")
    private long eventId;

    @Json(name = "type_id")
    private int typeId;

    @Json(name = "feature_type_id")
    @Nullable
    private Integer featureTypeId;

    /**
     * Null when the resource carries no settings object, so callers must check before reading any
     * flag.
     */
    @Nullable
    private Settings settings;

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public long getEventId() {
        return eventId;
    }

    public int getTypeId() {
        return typeId;
    }

    @Nullable
    public Integer getFeatureTypeId() {
        return featureTypeId;
    }

    @Nullable
    public Settings getSettings() {
        return settings;
    }
}
