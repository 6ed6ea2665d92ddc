// Stand-in for the Amazon Chime SDK's MeetingSessionStatusCode (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

public enum MeetingSessionStatusCode {
    /**
     * The SDK's enum has many more status codes.
     */
    OK(0), Left(1);

    private final int value;

    MeetingSessionStatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
