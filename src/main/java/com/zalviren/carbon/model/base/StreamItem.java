/*
 * Players read a stream through these getters. Only the caller code and the recording flag cannot
 * be null, and both parent getters default to null.
 */
package com.zalviren.carbon.model.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Session;

/**
 * A playable stream, live or replay, and where it belongs.
 */
public interface StreamItem extends BaseStreamItem {

    /**
     * The defaults let a stream without a parent session or live stream skip overriding these.
     */
    @Nullable
    default Session getParentSession() {
        return null;
    }

    @Nullable
    default LiveStream getParentLiveStream() {
        return null;
    }

    @Nullable
    String getProviderTypeOfStream();

    @Nullable
    Long getStreamId();

    @Nullable
    String getStreamUrl();

    @Nullable
    String getWebPlatformType();

    int getStreamCaller();

    boolean isRecording();
}
