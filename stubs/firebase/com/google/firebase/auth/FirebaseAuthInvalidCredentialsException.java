// Stand-in replacing Firebase's com.google.firebase.auth.FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) { super(errorCode, detailMessage); }
}
