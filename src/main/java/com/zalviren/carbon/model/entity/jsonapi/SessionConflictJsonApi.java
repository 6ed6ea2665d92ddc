/*
 * Read-only overlapping session, given by its name and its start and end times.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "session_conflict" resource: a session overlapping the one being joined.
 */
@JsonApi(type = "session_conflict")
public class SessionConflictJsonApi extends Resource {

    private static final long serialVersionUID = 43589597200916023L;

    private String name;

    /**
     * Both times are stored as sent and are not compared here; a missing key leaves 0.
     */
    @Json(name = "start_time")
    private long startTime;

    @Json(name = "end_time")
    private long endTime;

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
