/*
 * Adds a Description object to BaseResponse; Gson reads it from the description key or leaves it
 * null.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Description;

/**
 * The overview of an event, read from "description".
 */
public class EventOverviewResponse extends BaseResponse {
    private Description description;

    public Description getDescription() {
        return description;
    }
}
