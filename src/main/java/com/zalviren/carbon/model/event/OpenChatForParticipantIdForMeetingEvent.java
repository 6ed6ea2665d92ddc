/*
 * Event carrying a participant id as a String for a meeting chat; the long constructor turns 42
 * into "42" through String.valueOf.
 */
package com.zalviren.carbon.model.event;

public class OpenChatForParticipantIdForMeetingEvent {

    private String participantId;

    public OpenChatForParticipantIdForMeetingEvent(long participantId) {
        this(String.valueOf(participantId));
    }

    public OpenChatForParticipantIdForMeetingEvent(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantId() {
        return participantId;
    }
}
