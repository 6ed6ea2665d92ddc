/*
 * Builds a profile update body by copying nine profile fields from a User in the constructor, so
 * later changes to that User do not reach the request. Only the notification key stays mutable and
 * is null until set.
 */
package com.zalviren.carbon.model.request;

import com.zalviren.carbon.model.entity.User;
import com.google.gson.annotations.SerializedName;

/**
 * Request body updating the user's profile, taken from the given user, plus the current
 * notification key.
 */
public class UpdateUserRequest {
    @SerializedName("first_name")
    private final String firstName;

    @SerializedName("last_name")
    private final String lastName;

    private final String email;

    private final String title;

    private final String company;

    @SerializedName("picture_url")
    private final String pictureUrl;

    private final String bio;

    @SerializedName("place_address")
    private final String placeAddress;

    @SerializedName("place_id")
    private final String placeId;

    /**
     * Not final, unlike the other fields, because it is filled by a setter after construction.
     */
    @SerializedName("notification_key")
    private String notificationKey;

    /**
     * Any null profile field on the user is copied as null.
     */
    public UpdateUserRequest(User user) {
        firstName = user.getFirstName();
        lastName = user.getLastName();
        email = user.getEmail();
        title = user.getTitle();
        company = user.getCompany();
        pictureUrl = user.getPictureUrl();
        bio = user.getBio();
        placeAddress = user.getPlaceAddress();
        placeId = user.getPlaceId();
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
