/*
 * Adds the comment's creation time to a change record; a missing key leaves 0.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

/**
 * A change of a comment, with the time the comment was created.
 */
public class CommentCreatedAtRealtime extends RealTime {
    @SerializedName("created_at")
    private long createdAt;

    public long getCreatedAt() {
        return createdAt;
    }
}
