/*
 * Immutable message holding the recognised text unchanged; because it can be blank, receivers need
 * to check it before searching.
 */
package com.zalviren.carbon.model.event;

/**
 * Carries the text of a voice search; it may be blank when nothing was recognised.
 */
public class SearchQueryByVoiceEvent {

    private final String query;

    public SearchQueryByVoiceEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
