// Stand-in for the Amazon Chime SDK's VolumeUpdate (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

/**
 * The new volume level of one attendee.
 */
public class VolumeUpdate {

    private final AttendeeInfo attendeeInfo;
    private final VolumeLevel volumeLevel;

    public VolumeUpdate(AttendeeInfo attendeeInfo, VolumeLevel volumeLevel) {
        this.attendeeInfo = attendeeInfo;
        this.volumeLevel = volumeLevel;
    }

    public AttendeeInfo getAttendeeInfo() {
        return attendeeInfo;
    }

    public VolumeLevel getVolumeLevel() {
        return volumeLevel;
    }
}
