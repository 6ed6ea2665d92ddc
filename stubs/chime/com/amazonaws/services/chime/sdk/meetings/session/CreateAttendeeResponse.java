// Stand-in for the Amazon Chime SDK's CreateAttendeeResponse (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

public class CreateAttendeeResponse {

    private final Attendee attendee;

    public CreateAttendeeResponse(Attendee attendee) {
        this.attendee = attendee;
    }

    public Attendee getAttendee() {
        return attendee;
    }
}
