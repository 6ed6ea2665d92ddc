/*
 * Live-stream-typed update event; the constructor forwards the stream and its removal flag to
 * BaseUpdateEvent unchanged.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.LiveStream;

/**
 * A live stream changed or was removed.
 */
public class UpdateLiveStreamEvent extends BaseUpdateEvent<LiveStream> {

    public UpdateLiveStreamEvent(@Nullable LiveStream object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
