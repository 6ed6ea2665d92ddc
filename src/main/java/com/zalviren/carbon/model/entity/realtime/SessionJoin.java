/*
 * Adds the session's new attendee count to a change record; a missing key leaves 0.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

/**
 * A session's new attendee count, after someone joined or left it.
 */
public class SessionJoin extends RealTime {
    @SerializedName("attendee_count")
    private long attendeeCount;

    public long getAttendeeCount() {
        return attendeeCount;
    }
}
