/*
 * Adds the post's creation time to a change record; a missing key leaves 0.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

/**
 * A change of a post, with the time the post was created.
 */
public class CreatedAtRealtime extends RealTime {
    @SerializedName("created_at")
    private long createdAt;

    public long getCreatedAt() {
        return createdAt;
    }
}
