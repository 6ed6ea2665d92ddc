/*
 * A read-only location resource: a named place, its timezone, an optional start and end time, and
 * coordinates. Latitude and longitude arrive as strings, so callers must parse them before any
 * numeric use.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "event_location" resource: where and when an event takes place.
 */
@JsonApi(type = "event_location")
public class EventLocationJsonApi extends Resource {

    private static final long serialVersionUID = 634785968696196168L;

    private String name;

    private String timezone;

    /**
     * Boxed, so an unknown start time stays null instead of 0; endTime behaves the same way.
     */
    @Json(name = "start_time")
    @Nullable
    private Long startTime;

    @Json(name = "end_time")
    @Nullable
    private Long endTime;

    private String latitude;

    private String longitude;

    public String getName() {
        return name;
    }

    public String getTimezone() {
        return timezone;
    }

    @Nullable
    public Long getStartTime() {
        return startTime;
    }

    @Nullable
    public Long getEndTime() {
        return endTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
