/*
 * Realm record of one search query, with its search time and owning event id; it has only plain
 * accessors.
 */
package com.zalviren.carbon.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Searched items stored for each event
 */
@RealmClass
public class SearchHistory implements RealmModel {
    /**
     * The query text is the primary key, so Realm holds at most one row per distinct query across
     * all events.
     */
    @PrimaryKey
    private String query;
    private long searchDate;
    private long eventId;

    public SearchHistory() {
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public long getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(long searchDate) {
        this.searchDate = searchDate;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }
}
