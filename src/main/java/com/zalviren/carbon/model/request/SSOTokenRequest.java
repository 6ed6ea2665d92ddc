/*
 * Mutable Gson body like CustomTokenRequest but without a provider type; uid, email and token go
 * out under their own names.
 */
package com.zalviren.carbon.model.request;

/**
 * Request body exchanging an SSO id token for a Firebase custom token.
 */
public class SSOTokenRequest {
    private String uid;

    private String email;

    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
