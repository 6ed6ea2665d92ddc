// Stand-in replacing Firebase's com.google.firebase.appcheck.AppCheckTokenResult.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseException;

public abstract class AppCheckTokenResult {
    public abstract String getToken();
    public abstract FirebaseException getError();
}
