// Stand-in for the Amazon Chime SDK's SignalUpdate (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

/**
 * The new signal strength of one attendee.
 */
public class SignalUpdate {

    private final AttendeeInfo attendeeInfo;
    private final SignalStrength signalStrength;

    public SignalUpdate(AttendeeInfo attendeeInfo, SignalStrength signalStrength) {
        this.attendeeInfo = attendeeInfo;
        this.signalStrength = signalStrength;
    }

    public AttendeeInfo getAttendeeInfo() {
        return attendeeInfo;
    }

    public SignalStrength getSignalStrength() {
        return signalStrength;
    }
}
