/*
 * Maps a join-video-chat reply to an optional video_meeting_user object, which in turn holds the
 * user's provider name and the provider_configuration join details.
 */
package com.zalviren.carbon.model.response

import com.google.gson.annotations.SerializedName

class JoinVideoChatResponse : BaseResponse() {
    @SerializedName("video_meeting_user")
    var videoMeetingUser: VideoMeetingUser? = null

    /**
     * Declared inner, so each instance belongs to an enclosing JoinVideoChatResponse.
     */
    inner class VideoMeetingUser {
        var id: Long? = null

        @SerializedName("user_id")
        var userId: Long? = null

        /**
         * Holds false unless is_moderator sets it.
         */
        @SerializedName("is_moderator")
        var isModerator = false

        @SerializedName("video_meeting_id")
        var videoMeetingId: Long? = null

        @SerializedName("provider")
        var videoChatProviderType: String? = null

        /**
         * Chime objects sit below this field, in the order JoinInfo, then Meeting or Attendee,
         * then the SDK object.
         */
        @SerializedName("provider_configuration")
        var providerConfiguration: JoinMeetingResponse? = null
    }
}
