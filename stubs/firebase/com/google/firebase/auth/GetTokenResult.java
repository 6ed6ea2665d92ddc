// Stand-in replacing Firebase's com.google.firebase.auth.GetTokenResult.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;
    public GetTokenResult(String token) { this.token = token; }
    public String getToken() { return token; }
}
