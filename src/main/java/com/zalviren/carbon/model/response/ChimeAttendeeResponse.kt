/*
 * Wraps a single Chime SDK Attendee, which Gson reads from the JSON key "Attendee".
 */
package com.zalviren.carbon.model.response

import com.amazonaws.services.chime.sdk.meetings.session.Attendee
import com.google.gson.annotations.SerializedName

data class ChimeAttendeeResponse(
    @SerializedName("Attendee") val attendee: Attendee
)
