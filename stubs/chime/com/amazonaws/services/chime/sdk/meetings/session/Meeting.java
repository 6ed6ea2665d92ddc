// Stand-in for the Amazon Chime SDK's Meeting (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

import com.google.gson.annotations.SerializedName;

/**
 * A meeting as chime:CreateMeeting returns it (capitalised keys).
 */
public class Meeting {

    @SerializedName("ExternalMeetingId")
    private String externalMeetingId;
    @SerializedName("MediaPlacement")
    private MediaPlacement mediaPlacement;
    @SerializedName("MediaRegion")
    private String mediaRegion;
    @SerializedName("MeetingId")
    private String meetingId;

    public Meeting(String externalMeetingId, MediaPlacement mediaPlacement, String mediaRegion, String meetingId) {
        this.externalMeetingId = externalMeetingId;
        this.mediaPlacement = mediaPlacement;
        this.mediaRegion = mediaRegion;
        this.meetingId = meetingId;
    }

    public String getExternalMeetingId() {
        return externalMeetingId;
    }

    public MediaPlacement getMediaPlacement() {
        return mediaPlacement;
    }

    public String getMediaRegion() {
        return mediaRegion;
    }

    public String getMeetingId() {
        return meetingId;
    }

    @Override
    public String toString() {
        // Leaves out the media placement, unlike the SDK's data class toString, which lists every
        // property.
        return "Meeting(meetingId=" + meetingId + ", externalMeetingId=" + externalMeetingId
                + ", mediaRegion=" + mediaRegion + ")";
    }
}
