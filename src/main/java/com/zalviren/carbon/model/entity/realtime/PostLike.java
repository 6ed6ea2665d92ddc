/*
 * Adds the post's like count to a change record; a missing key leaves 0.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

/**
 * A post's new like count.
 */
public class PostLike extends RealTime {
    @SerializedName("like_count")
    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }
}
