/*
 * Same shape as EventListPageResponse: BaseResponse plus an event list, null when the key is
 * missing.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Event;

import java.util.List;

/**
 * A list of events, read from "events".
 */
public class EventListResponse extends BaseResponse {
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
