/*
 * Event carrying the participant id as a String; the long constructor converts it with
 * String.valueOf, e.g. 42 becomes "42".
 */
package com.zalviren.carbon.model.event;

public class OpenChatForParticipantIdEvent {

    private final String participantId;

    public OpenChatForParticipantIdEvent(long participantId) {
        this(String.valueOf(participantId));
    }

    public OpenChatForParticipantIdEvent(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantId() {
        return participantId;
    }
}
