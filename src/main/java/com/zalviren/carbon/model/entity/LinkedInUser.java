/*
 * Immutable holder of the signed-in member's profile, filled once through the constructor; the
 * getters return those values unchanged, including null if null was passed.
 */
package com.zalviren.carbon.model.entity;

/**
 * The LinkedIn member who signed in: the profile fields copied to the user.
 */
public class LinkedInUser {
    private final String uid;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String pictureUrl;

    /**
     * The arguments are taken in the order uid, first name, last name, email, picture url;
     * swapping two of these strings still compiles without error.
     */
    public LinkedInUser(String uid, String firstName, String lastName, String email, String pictureUrl) {
        this.uid = uid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.pictureUrl = pictureUrl;
    }

    public String getUid() {
        return uid;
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

    public String getPictureUrl() {
        return pictureUrl;
    }
}
