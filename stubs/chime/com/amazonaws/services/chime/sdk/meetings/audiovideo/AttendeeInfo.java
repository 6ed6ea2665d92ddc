// Stand-in for the Amazon Chime SDK's AttendeeInfo (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

import java.util.Objects;

/**
 * An attendee of the meeting: the meeting's attendee id and the app's external user id.
 */
public class AttendeeInfo {

    private final String attendeeId;
    private final String externalUserId;

    /**
     * Null ids are stored as they are here; the Chime SDK's AttendeeInfo is a Kotlin data class
     * with non-null String ids, whose constructor throws when Java passes null.
     */
    public AttendeeInfo(String attendeeId, String externalUserId) {
        this.attendeeId = attendeeId;
        this.externalUserId = externalUserId;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttendeeInfo)) return false;
        AttendeeInfo that = (AttendeeInfo) o;
        return Objects.equals(attendeeId, that.attendeeId) && Objects.equals(externalUserId, that.externalUserId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(attendeeId, externalUserId);
    }

    @Override
    public String toString() {
        return "AttendeeInfo(attendeeId=" + attendeeId + ", externalUserId=" + externalUserId + ")";
    }
}
