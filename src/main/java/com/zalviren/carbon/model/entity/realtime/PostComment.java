/*
 * Adds the post's comment count to a change record; a missing key leaves 0.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

/**
 * A post's new comment count.
 */
public class PostComment extends RealTime {
    @SerializedName("comment_count")
    private int commentCount;

    public int getCommentCount() {
        return commentCount;
    }
}
