/*
 * Read-only QR code resource. It holds the code string with the event and component it belongs to.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "qr_item" resource: the QR code of a component.
 */
@JsonApi(type = "qr_item")
public class QrItemJsonApi extends Resource {

    private static final long serialVersionUID = 1003104276603575378L;

    /**
     * Boxed, so an absent or null component_id reads as null, while a missing event_id leaves the
     * primitive eventId at 0.
     */
    @Json(name = "component_id")
    @Nullable
    private Long componentId;

    @Json(name = "event_id")
    private long eventId;

    private String code;

    @Nullable
    public Long getComponentId() {
        return componentId;
    }

    public long getEventId() {
        return eventId;
    }

    public String getCode() {
        return code;
    }
}
