// Stand-in for the Amazon Chime SDK's RealtimeObserver (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.realtime;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalUpdate;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeUpdate;

/**
 * Attendee events of the meeting (join, leave, mute, volume, signal); called on the main thread.
 */
public interface RealtimeObserver {

    /**
     * The SDK's observer also declares onAttendeesDropped, which this stub leaves out.
     */
    void onVolumeChange(VolumeUpdate[] volumeUpdates);

    void onSignalStrengthChange(SignalUpdate[] signalUpdates);

    void onAttendeesJoin(AttendeeInfo[] attendeeInfo);

    void onAttendeesLeave(AttendeeInfo[] attendeeInfo);

    void onAttendeesMute(AttendeeInfo[] attendeeInfo);

    void onAttendeesUnmute(AttendeeInfo[] attendeeInfo);
}
