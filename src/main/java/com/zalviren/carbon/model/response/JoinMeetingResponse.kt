/*
 * Wraps the MeetingInfo that Gson reads from the JSON key "JoinInfo".
 */
package com.zalviren.carbon.model.response

import com.google.gson.annotations.SerializedName

data class JoinMeetingResponse(
        @SerializedName("JoinInfo") val joinInfo: MeetingInfo
)
