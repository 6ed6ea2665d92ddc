// Stand-in replacing Firebase's internal com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider: held by
// app.firestore.appcheck.AppCheckTokenForwarder only; no App Check runs here, so there is never a token.
package com.google.firebase.firestore.auth;

public final class FirebaseAppCheckTokenProvider {
}
