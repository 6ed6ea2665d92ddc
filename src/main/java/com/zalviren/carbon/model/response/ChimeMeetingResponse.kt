/*
 * Wraps a single Chime SDK Meeting, which Gson reads from the JSON key "Meeting".
 */
package com.zalviren.carbon.model.response

import com.amazonaws.services.chime.sdk.meetings.session.Meeting
import com.google.gson.annotations.SerializedName

data class ChimeMeetingResponse(
        @SerializedName("Meeting") val meeting: Meeting
)
