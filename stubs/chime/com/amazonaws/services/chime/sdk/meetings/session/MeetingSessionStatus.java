// Stand-in for the Amazon Chime SDK's MeetingSessionStatus (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

/**
 * Why a session started or stopped.
 */
public class MeetingSessionStatus {

    private final MeetingSessionStatusCode statusCode;

    public MeetingSessionStatus(MeetingSessionStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public MeetingSessionStatusCode getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "MeetingSessionStatus(statusCode=" + statusCode + ")";
    }
}
