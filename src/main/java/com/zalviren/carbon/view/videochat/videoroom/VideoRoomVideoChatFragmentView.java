/*
 * Screen contract of a video room call: it supplies the event and room ids, both nullable, and
 * accepts updated room details.
 */
package com.zalviren.carbon.view.videochat.videoroom;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.VideoRoom;
import com.zalviren.carbon.view.videochat.base.BaseVideoChatFragmentView;

/**
 * Screen contract of a video room call. The ids are null until the fragment's builder has set them.
 */
public interface VideoRoomVideoChatFragmentView extends BaseVideoChatFragmentView {

    @Nullable
    Long getEventId();

    @Nullable
    Long getVideoRoomId();

    /**
     * Takes the whole VideoRoom object rather than single fields.
     */
    void updateVideoRoomDetails(VideoRoom videoRoom);
}
