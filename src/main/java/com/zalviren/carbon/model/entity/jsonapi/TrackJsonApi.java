/*
 * Read-only track of a component. It holds the component id, name, tag, colour and order value,
 * all mapped from snake_case keys and returned unchanged.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "track" resource: a track (tag and colour) of a component.
 */
@JsonApi(type = "track")
public class TrackJsonApi extends Resource {

    private static final long serialVersionUID = 1074887393367627956L;

    @Json(name = "component_id")
    private long componentId;

    private String name;

    private String tag;

    private String color;

    /**
     * A missing order_value leaves the primitive at 0.
     */
    @Json(name = "order_value")
    private int orderValue;

    public long getComponentId() {
        return componentId;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getColor() {
        return color;
    }

    public int getOrderValue() {
        return orderValue;
    }
}
