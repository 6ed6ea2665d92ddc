/*
 * Mutable Gson body filled through setters; an unset rating stays 0, an unset anonymous flag stays
 * false and an unset review stays null.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body rating an item: the rating, the anonymous flag and an optional review.
 */
public class BaseRateRequest {
    private int rating;

    @SerializedName("is_rating_anonymous")
    private boolean isRatingAnonymous;

    private String review;

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * The setter name drops the is prefix that the field keeps.
     */
    public void setRatingAnonymous(boolean ratingAnonymous) {
        isRatingAnonymous = ratingAnonymous;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
