/*
 * Immutable: both values are set once in the constructor, so the token stays paired with the user
 * id it was created with.
 */
package com.zalviren.carbon.model.entity;

/**
 * A Firebase id token and the id of the user it was issued for.
 */
public class AccessToken {
    private final String userId;
    private final String token;

    public AccessToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
