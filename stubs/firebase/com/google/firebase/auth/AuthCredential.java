// Stand-in replacing Firebase's com.google.firebase.auth.AuthCredential: what a provider's getCredential() hands to signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    /** The provider's token (ID token or access token), or the email for an email credential. */
    final String token;
    final String password;

    AuthCredential(String provider, String token, String password) {
        this.provider = provider;
        this.token = token;
        this.password = password;
    }

    public String getProvider() { return provider; }
    public String getSignInMethod() { return provider; }
}
