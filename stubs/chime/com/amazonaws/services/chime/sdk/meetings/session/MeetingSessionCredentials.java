// Stand-in for the Amazon Chime SDK's MeetingSessionCredentials (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

/**
 * Who joins the meeting: the attendee id, the app's user id and the join token.
 */
public class MeetingSessionCredentials {

    private final String attendeeId;
    private final String externalUserId;
    private final String joinToken;

    public MeetingSessionCredentials(String attendeeId, String externalUserId, String joinToken) {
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
}
