/*
 * Gson fills the fields, including the nested picture object, and the getters flatten them; getUid
 * returns the Graph id.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The Facebook Graph user, read with Gson from the fields id, first_name, last_name, email and
 * picture.
 */
public class FacebookUser {
    /**
     * Size in pixels asked for a high quality profile photo.
     */
    public static final int PHOTO_DIMENSION = 500;

    private String id;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    private Picture picture;

    /**
     * The query that makes a Facebook photo url redirect to its high quality version.
     */
    public static String getHighQualityPhotoRedirect() {
        // With PHOTO_DIMENSION 500 this returns "?height=500", which is appended to a photo url.
        return "?height=" + PHOTO_DIMENSION;
    }

    public String getUid() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The Graph picture url, or null when the user has none.
     */
    public String getPictureUrl() {
        // Reads picture.data.url and returns null if either level is missing, so a user without a
        // picture never throws here.
        return picture != null && picture.data != null ? picture.data.url : null;
    }

    /**
     * The two nested classes mirror the JSON shape Gson reads: picture, then data, then url.
     */
    private static class Picture {
        private PictureData data;
    }

    private static class PictureData {
        private String url;
    }
}
