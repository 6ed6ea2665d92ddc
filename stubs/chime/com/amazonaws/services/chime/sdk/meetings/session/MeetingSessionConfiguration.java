// Stand-in for the Amazon Chime SDK's MeetingSessionConfiguration (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

/**
 * The meeting to join and the attendee to join it as, built from the server's chime:CreateMeeting
 * and chime:CreateAttendee responses. A response without its meeting or attendee is refused.
 */
public class MeetingSessionConfiguration {

    private final String meetingId;
    private final String externalMeetingId;
    private final MeetingSessionCredentials credentials;

    public MeetingSessionConfiguration(CreateMeetingResponse createMeetingResponse,
                                       CreateAttendeeResponse createAttendeeResponse) {
        if (createMeetingResponse == null || createMeetingResponse.getMeeting() == null
                || createMeetingResponse.getMeeting().getMeetingId() == null) {
            throw new IllegalArgumentException("The meeting response has no meeting");
        }
        if (createAttendeeResponse == null || createAttendeeResponse.getAttendee() == null
                || createAttendeeResponse.getAttendee().getAttendeeId() == null) {
            throw new IllegalArgumentException("The attendee response has no attendee");
        }
        Meeting meeting = createMeetingResponse.getMeeting();
        Attendee attendee = createAttendeeResponse.getAttendee();
        this.meetingId = meeting.getMeetingId();
        this.externalMeetingId = meeting.getExternalMeetingId();
        // No media URLs from MediaPlacement are kept, unlike the SDK's configuration, which
        // carries them for joining audio and signaling.
        this.credentials = new MeetingSessionCredentials(attendee.getAttendeeId(),
                attendee.getExternalUserId(), attendee.getJoinToken());
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getExternalMeetingId() {
        return externalMeetingId;
    }

    public MeetingSessionCredentials getCredentials() {
        return credentials;
    }

    @Override
    public String toString() {
        return "MeetingSessionConfiguration(meetingId=" + meetingId + ", attendeeId="
                + credentials.getAttendeeId() + ", externalUserId=" + credentials.getExternalUserId() + ")";
    }
}
