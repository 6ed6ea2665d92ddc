// Stand-in for the Facebook SDK (sign-in service, not run here): the OpenID token of a login (never issued here).
package com.facebook;

public final class AuthenticationToken {

    private final String token;

    public AuthenticationToken(String token) {
        // Unlike the SDK's, this token is stored without any check.
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
