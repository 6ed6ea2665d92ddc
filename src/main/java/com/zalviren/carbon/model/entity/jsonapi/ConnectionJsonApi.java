/*
 * JSON:API resource of type connection that holds one linked user, the events the two sides share,
 * and plain connection attributes. Each relationship is resolved against the document that holds
 * this resource. The model getters pass the resolved resources to User.fromJsonApi and
 * Event.fromJsonApi. An absent bookmark flag reads as false, and the primitive ids and timestamp
 * read as 0 when never set.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "connection")
public class ConnectionJsonApi extends Resource {

    private static final long serialVersionUID = 5684430195353902160L;

    /**
     * Links to a full UserJsonApi, so getUser converts with User.fromJsonApi rather than the mini
     * variant used by posts and comments.
     */
    @Nullable
    private HasOne<UserJsonApi> user;

    @Json(name = "common_events")
    @Nullable
    private HasMany<MiniEventJsonApi> commonEvents;

    @Json(name = "connected_at")
    private long connectedAt;

    @Json(name = "source_id")
    private long sourceId;

    @Json(name = "target_id")
    private long targetId;

    /**
     * Boxed so the key can be missing; isBookmarked maps null to false.
     */
    @Json(name = "bookmark")
    private Boolean isBookmarked;

    private String status;

    private String note;

    public User getUser() {
        // The resolved user may be null, and it is passed on to User.fromJsonApi as is.
        return User.fromJsonApi(getUserJsonApi());
    }

    @Nullable
    public UserJsonApi getUserJsonApi() {
        if (user != null) {
            return user.get(getDocument());
        }
        return null;
    }

    public List<Event> getCommonEvents() {
        return Event.fromJsonApi(getCommonEventsJsonApi());
    }

    public List<MiniEventJsonApi> getCommonEventsJsonApi() {
        // Without the relationship this returns an empty list rather than null, so getCommonEvents
        // always hands a list to Event.fromJsonApi.
        if (commonEvents != null) {
            return commonEvents.get(getDocument());
        }
        return new ArrayList<>();
    }

    public long getConnectedAt() {
        return connectedAt;
    }

    public long getSourceId() {
        return sourceId;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    public boolean isBookmarked() {
        return isBookmarked != null ? isBookmarked : false;
    }

    public void setBookmarked(boolean bookmarked) {
        // Autoboxes the value, so after any call the field is non-null.
        isBookmarked = bookmarked;
    }

    public void setConnectedAt(long connectedAt) {
        this.connectedAt = connectedAt;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
