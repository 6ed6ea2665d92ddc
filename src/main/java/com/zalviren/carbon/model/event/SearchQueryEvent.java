/*
 * Immutable message holding one query string as given; no trimming or null check happens here.
 */
package com.zalviren.carbon.model.event;

/**
 * Carries a search query to every search result list.
 */
public class SearchQueryEvent {

    private final String query;

    public SearchQueryEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
