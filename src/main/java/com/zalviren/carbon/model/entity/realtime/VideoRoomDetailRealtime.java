/*
 * Extends the realtime change record with the changed video room, read from "video_room" by Gson
 * and by the Firebase database mapper alike.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.zalviren.carbon.model.entity.VideoRoom;
import com.google.firebase.database.PropertyName;
import com.google.gson.annotations.SerializedName;

/**
 * A change of a video room, carrying the room itself.
 */
public class VideoRoomDetailRealtime extends RealTime {
    @SerializedName("video_room") @PropertyName("video_room")
    private VideoRoom videoRoom;

    public VideoRoom getVideoRoom() {
        return videoRoom;
    }
}
