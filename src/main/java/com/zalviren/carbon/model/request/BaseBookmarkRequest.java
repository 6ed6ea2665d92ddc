/*
 * Immutable Gson body with one boolean; the Java field name differs from the JSON key, which
 * SerializedName maps.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body setting the bookmark flag of an item or a connection, sent as "bookmark".
 */
public class BaseBookmarkRequest {
    @SerializedName("bookmark")
    private final boolean bookmarked;

    public BaseBookmarkRequest(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}
