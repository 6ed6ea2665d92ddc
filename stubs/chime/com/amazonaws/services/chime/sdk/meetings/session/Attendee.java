// Stand-in for the Amazon Chime SDK's Attendee (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

import com.google.gson.annotations.SerializedName;

/**
 * An attendee as chime:CreateAttendee returns it (capitalised keys).
 */
public class Attendee {

    @SerializedName("AttendeeId")
    private String attendeeId;
    @SerializedName("ExternalUserId")
    private String externalUserId;
    @SerializedName("JoinToken")
    private String joinToken;

    public Attendee(String attendeeId, String externalUserId, String joinToken) {
        this.attendeeId = attendeeId;
        this.externalUserId = externalUserId;
        this.joinToken = joinToken;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public String getJoinToken() {
        return joinToken;
    }

    @Override
    public String toString() {
        return "Attendee(attendeeId=" + attendeeId + ", externalUserId=" + externalUserId + ")";
    }
}
