package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body liking or unliking a wall post, sent as "is_liked".
 */
public class LikeRequest {
    @SerializedName("is_liked")
    private boolean isLiked;

    public void setLiked(boolean liked) {
        isLiked = liked;
    }
}
