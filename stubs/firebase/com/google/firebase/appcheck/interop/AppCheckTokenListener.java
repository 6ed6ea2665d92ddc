// Stand-in replacing Firebase's com.google.firebase.appcheck.interop.AppCheckTokenListener.
package com.google.firebase.appcheck.interop;

import com.google.firebase.appcheck.AppCheckTokenResult;

public interface AppCheckTokenListener {
    void onAppCheckTokenChanged(AppCheckTokenResult tokenResult);
}
