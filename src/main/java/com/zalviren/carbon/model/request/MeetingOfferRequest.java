/*
 * Mutable Gson body for a meeting proposal, filled through setters; the target id, conversation id
 * and start time map to snake_case keys, while name, duration, location and timezone keep their
 * own names.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body proposing a meeting to another user; the start time and duration are sent as given.
 */
public class MeetingOfferRequest {
    @SerializedName("target_id")
    private long targetId;

    @SerializedName("conversation_id")
    private String conversationId;

    private String name;

    /**
     * Primitive long, so an unset start time goes out as 0 rather than being left out.
     */
    @SerializedName("start_time")
    private long startTime;

    /**
     * No unit conversion happens here; the value keeps whatever unit the caller set.
     */
    private long duration;

    private String location;

    private String timezone;

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
