/*
 * Read-only meeting resource. Moshi fills the attributes from snake_case keys and the getters
 * return them as sent. isResponded is the only value worked out from the others, and it reads
 * status alone.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "meeting" resource: a meeting offered between two users.
 */
@JsonApi(type = "meeting")
public class MeetingJsonApi extends Resource {

    private static final long serialVersionUID = 123484923537614271L;

    @Json(name = "source_id")
    private long sourceId;

    @Json(name = "target_id")
    private long targetId;

    @Json(name = "conversation_id")
    private String conversationId;

    private String name;

    @Json(name = "start_time")
    private long startTime;

    private long duration;

    private String location;

    private String timezone;

    /**
     * "offered" until the one it was offered to answers it ("accepted" or "declined").
     */
    private String status;

    public long getSourceId() {
        return sourceId;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getLocation() {
        return location;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * True once the offer was answered.
     */
    public boolean isResponded() {
        // A null status counts as unanswered, and so does "offered". Any other string counts as
        // answered, not only "accepted" or "declined": "offered" gives false, while "declined" or
        // any unknown value gives true.
        return status != null && !"offered".equals(status);
    }
}
