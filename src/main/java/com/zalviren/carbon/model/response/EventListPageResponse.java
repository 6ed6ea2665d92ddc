/*
 * Holds only the events of one page; no paging fields are read here, so callers track the page.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Event;

import java.util.List;

/**
 * One page of event search results, read from "events".
 */
public class EventListPageResponse extends BaseResponse {
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
