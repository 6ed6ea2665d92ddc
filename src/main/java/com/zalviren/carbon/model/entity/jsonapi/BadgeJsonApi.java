/*
 * A read-only badge of an event, filled by Moshi through jsonapi2. eventId is a primitive, so a
 * missing event_id leaves 0, and color stays an unparsed string.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "badge" resource of an event.
 */
@JsonApi(type = "badge")
public class BadgeJsonApi extends Resource {

    private static final long serialVersionUID = 1008336776892466770L;

    @Json(name = "event_id")
    private long eventId;

    private String name;

    private String color;

    public long getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
