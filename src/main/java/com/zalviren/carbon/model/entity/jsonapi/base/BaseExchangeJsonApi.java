/*
 * Holds one attendee's exchange data, keyed by attendee id: a note, a rating, a review and whether
 * the rating is anonymous.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.Resource;

public class BaseExchangeJsonApi extends Resource {
    private static final long serialVersionUID = -4868816758955564174L;

    @Json(name = "attendee_id")
    private long attendeeId;

    @Nullable
    private String note;

    /**
     * Boxed so that a payload without a rating stays null. getRating reports that case as 0, which
     * cannot be told apart from a real rating of 0.
     */
    @Nullable
    private Float rating;

    @Nullable
    private String review;

    /**
     * Null when the key is absent, and isRatingAnonymous reads null as false. Every setter stores
     * a value, so after any set call the field is no longer null.
     */
    @Nullable
    @Json(name = "is_rating_anonymous")
    private Boolean isRatingAnonymous;

    public BaseExchangeJsonApi() {
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    @Nullable
    public String getNote() {
        return note;
    }

    public float getRating() {
        return rating != null ? rating : 0;
    }

    @Nullable
    public String getReview() {
        return review;
    }

    public boolean isRatingAnonymous() {
        return isRatingAnonymous != null ? isRatingAnonymous : false;
    }

    public void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setNote(@Nullable String note) {
        this.note = note;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setRatingAnonymous(boolean ratingAnonymous) {
        isRatingAnonymous = ratingAnonymous;
    }

    public void setReview(@Nullable String review) {
        this.review = review;
    }
}
