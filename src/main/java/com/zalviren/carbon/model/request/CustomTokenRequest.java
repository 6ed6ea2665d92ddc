package com.zalviren.carbon.model.request;

/**
 * Request body exchanging a provider's access token (type names the provider, e.g. "linkedin")
 * for a Firebase custom token.
 */
public class CustomTokenRequest {
    private String uid;

    private String email;

    private String type;

    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
