/*
 * Shared base for rating summary resources. It holds an average rating and a rating count, each of
 * which may be absent.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.Resource;

/**
 * Rating summary of something: its average rating and number of ratings.
 */
public class BaseRateJsonApi extends Resource {

    private static final long serialVersionUID = 489745880591810390L;

    /**
     * Boxed, so missing keys stay null until the getters map them. For example, a summary sent
     * with no keys reads 0.0 and a count of 0.
     */
    @Json(name = "average_rating")
    @Nullable
    private Float averageRating;

    @Json(name = "rating_count")
    @Nullable
    private Long ratingCount;

    public float getAverageRating() {
        // Absent values read as 0.
        return averageRating != null ? averageRating : 0;
    }

    public long getRatingCount() {
        return ratingCount != null ? ratingCount : 0;
    }
}
