/*
 * Gson response body listing video rooms from the video_rooms key, with an empty list as the
 * constructor default.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.VideoRoom
import com.google.gson.annotations.SerializedName

data class VideoRoomListResponse(
        @SerializedName("video_rooms")
        val videoRooms: ArrayList<VideoRoom> = ArrayList()
) : BaseResponse()
