/*
 * Video-room-typed update event with two constructors, both forwarding to BaseUpdateEvent; only
 * the second passes a removal flag for deleted rooms.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.VideoRoom;

/**
 * A video room was added, changed or removed.
 */
public class UpdateVideoRoomEvent extends BaseUpdateEvent<VideoRoom> {

    public UpdateVideoRoomEvent(@Nullable VideoRoom object) {
        super(object);
    }

    public UpdateVideoRoomEvent(@Nullable VideoRoom object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
