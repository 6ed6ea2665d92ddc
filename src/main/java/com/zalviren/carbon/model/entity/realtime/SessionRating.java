/*
 * Adds the session's new average rating and count to a change record. Unlike BaseRateJsonApi,
 * these are primitives, so missing keys read 0 directly with no null step.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

/**
 * A session's new average rating and rating count.
 */
public class SessionRating extends RealTime {
    @SerializedName("average_rating")
    private float averageRating;
    @SerializedName("rating_count")
    private long ratingCount;

    public float getAverageRating() {
        return averageRating;
    }

    public long getRatingCount() {
        return ratingCount;
    }
}
