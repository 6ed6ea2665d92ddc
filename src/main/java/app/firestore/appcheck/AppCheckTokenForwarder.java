/*
 * Keeps a Firestore App Check token provider in a public final field and implements the App Check
 * token-change listener, so an instance can be registered to receive each new token result.
 */
package app.firestore.appcheck;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.interop.AppCheckTokenListener;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;

public final class AppCheckTokenForwarder implements AppCheckTokenListener {
  public final FirebaseAppCheckTokenProvider tokenProvider;

  public AppCheckTokenForwarder(FirebaseAppCheckTokenProvider tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public void onAppCheckTokenChanged(AppCheckTokenResult tokenResult) {
  }

}
