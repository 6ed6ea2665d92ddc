// Stand-in for the Amazon Chime SDK's CreateMeetingResponse (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

public class CreateMeetingResponse {

    private final Meeting meeting;

    public CreateMeetingResponse(Meeting meeting) {
        this.meeting = meeting;
    }

    public Meeting getMeeting() {
        return meeting;
    }
}
