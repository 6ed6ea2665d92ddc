/*
 * Holds a session's stream id and its live and replay details, read by Moshi as nested objects.
 * Either detail may be absent and then reads as null.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

/**
 * Plain Moshi object, not a JSON:API resource: the live and replay streams of a session.
 */
public class StreamDataJsonApi {

    private String id;

    @Nullable
    private StreamInnerDataJsonApi live;

    @Nullable
    private StreamInnerDataJsonApi replay;

    public String getId() {
        return id;
    }

    @Nullable
    public StreamInnerDataJsonApi getLive() {
        return live;
    }

    @Nullable
    public StreamInnerDataJsonApi getReplay() {
        return replay;
    }
}
