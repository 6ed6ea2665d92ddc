/*
 * Holds the started video chat beside BaseResponse's fields; @SerializedName ties the video_chat
 * key to the field, so the Java name can change without affecting parsing.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.VideoChat;
import com.google.gson.annotations.SerializedName;

/**
 * The video chat started for a conversation, read from "video_chat".
 */
public class SendVideoChatResponse extends BaseResponse {
    @SerializedName("video_chat")
    private VideoChat videoChat;

    public VideoChat getVideoChat() {
        return videoChat;
    }
}
