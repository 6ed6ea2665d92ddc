/*
 * Carries the signed-in user's id, contact details, photo and id token. With getters only, the
 * values are fixed once parsed, and any field the JSON omits stays null.
 */
package com.zalviren.carbon.model.entity;

/**
 * The user a single sign-on page hands back as JSON once its token is received.
 */
public class SSOUser {
    private String uid;
    private String email;
    private String name;
    private String photoURL;
    private String idToken;

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getIdToken() {
        return idToken;
    }
}
