/*
 * A read-only resource tying an event to an app, with referral, pass type and home layout
 * settings. eventId and appId are boxed, so an absent value stays null. referEnabled is primitive
 * and reads false when its key is missing. passType and homeLayout stay raw strings.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "event_app" resource: how an event is set up in an app.
 */
@JsonApi(type = "event_app")
public class EventAppJsonApi extends Resource {

    private static final long serialVersionUID = 684175636270410475L;

    @Json(name = "event_id")
    @Nullable
    private Long eventId;

    @Json(name = "app_id")
    @Nullable
    private Long appId;

    @Json(name = "refer_enabled")
    private boolean referEnabled;

    @Json(name = "pass_type")
    private String passType;

    @Json(name = "home_layout")
    private String homeLayout;

    @Nullable
    public Long getEventId() {
        return eventId;
    }

    /**
     * Null-check this before unboxing, as with getEventId.
     */
    @Nullable
    public Long getAppId() {
        return appId;
    }

    public boolean isReferEnabled() {
        return referEnabled;
    }

    public String getPassType() {
        return passType;
    }

    public String getHomeLayout() {
        return homeLayout;
    }
}
