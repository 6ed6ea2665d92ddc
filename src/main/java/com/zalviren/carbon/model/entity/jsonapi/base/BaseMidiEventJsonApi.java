/*
 * Extends the smallest event resource with a large picture URL, an event type and an event app
 * relation, and implements the mid-level event contract. The event app is kept as a relation and
 * is resolved from the owning document only when getEventApp or getEventAppJsonApi is called.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.EventApp;
import com.zalviren.carbon.model.entity.jsonapi.EventAppJsonApi;
import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;

public class BaseMidiEventJsonApi extends BaseMiniEventJsonApi implements BaseMidiEventJsonApiModel {
    private static final long serialVersionUID = 7186572023385106461L;

    @Json(name = "big_picture_url")
    private String bigPictureUrl;

    @Json(name = "event_type")
    private String eventType;

    @Nullable
    @Json(name = "event_app")
    private HasOne<EventAppJsonApi> eventAppRelation;

    @Override
    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    @Nullable
    @Override
    public EventApp getEventApp() {
        return EventApp.fromJsonApi(getEventAppJsonApi());
    }

    @Nullable
    public EventAppJsonApi getEventAppJsonApi() {
        // Returns null when the payload had no event_app relation, and getEventApp passes that
        // null on to EventApp.fromJsonApi.
        return eventAppRelation != null ? eventAppRelation.get(getDocument()) : null;
    }

    @Override
    public String getEventType() {
        return eventType;
    }

    @Override
    public void setBigPictureUrl(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
    }

    @Override
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
