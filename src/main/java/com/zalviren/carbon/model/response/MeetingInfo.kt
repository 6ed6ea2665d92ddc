/*
 * Pairs the meeting and attendee wrappers; each outer JSON key ("Meeting" or "Attendee") holds an
 * object with a key of the same name inside it.
 */
package com.zalviren.carbon.model.response

import com.google.gson.annotations.SerializedName

data class MeetingInfo(
        @SerializedName("Meeting") val meetingResponse: ChimeMeetingResponse,
        @SerializedName("Attendee") val attendeeResponse: ChimeAttendeeResponse
)
