/*
 * Mutable Gson body with one setter per field and no constructor arguments, so callers set only
 * the fields that apply and every unset field stays null. Where the Java camelCase name differs
 * from the JSON key, SerializedName maps it to snake_case; token, title, company, bio and provider
 * go out under their own names.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body creating the user after a sign-up; the ghost id is only set for a ghost user.
 */
public class CreateUserRequest {
    private String token;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private String title;

    private String company;

    @SerializedName("picture_url")
    private String pictureUrl;

    private String bio;

    @SerializedName("place_address")
    private String placeAddress;

    @SerializedName("place_id")
    private String placeId;

    private String provider;

    /**
     * Pairs with provider: provider names the sign-in service, and this holds that service's id
     * for the user.
     */
    @SerializedName("provider_uid")
    private String providerUid;

    /**
     * Left null on a regular sign-up; callers set it only when the user being created is a ghost
     * user.
     */
    @SerializedName("ghost_id")
    private String ghostId;

    /**
     * Sent under notification_key; UpdateUserRequest carries the same key for profile updates.
     */
    @SerializedName("notification_key")
    private String notificationKey;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderUid(String providerUid) {
        this.providerUid = providerUid;
    }

    public void setGhostId(String ghostId) {
        this.ghostId = ghostId;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
