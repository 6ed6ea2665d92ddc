/*
 * Event holding a participant id and an openMeetingRequest flag. The four constructors all end in
 * the String-and-flag one: long ids pass through String.valueOf, so 7 becomes "7", and the flag is
 * false unless given.
 */
package com.zalviren.carbon.model.event;

public class OpenConversationForParticipantIdEvent {

    private String participantId;

    private boolean openMeetingRequest;

    public OpenConversationForParticipantIdEvent(long participantId) {
        this(participantId, false);
    }

    public OpenConversationForParticipantIdEvent(long participantId, boolean openMeetingRequest) {
        this(String.valueOf(participantId), openMeetingRequest);
    }

    public OpenConversationForParticipantIdEvent(String participantId) {
        this(participantId, false);
    }

    public OpenConversationForParticipantIdEvent(String participantId, boolean openMeetingRequest) {
        this.participantId = participantId;
        this.openMeetingRequest = openMeetingRequest;
    }

    public String getParticipantId() {
        return participantId;
    }

    public boolean isOpenMeetingRequest() {
        return openMeetingRequest;
    }
}
