// Stand-in replacing Firebase's internal com.google.firebase.firestore.util.Executors: where the in-memory auth, Firestore and Database stand-ins deliver their callbacks.
package com.google.firebase.firestore.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Executors {
    /**
     * Posts to the main looper, as Firebase does (under Robolectric it runs when the main looper
     * idles). Without a main looper (a plain JVM) the callback runs at once on the caller.
     */
    public static final Executor DEFAULT_CALLBACK_EXECUTOR = command -> {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            command.run();
        } else {
            new Handler(main).post(command);
        }
    };

    private Executors() {
    }
}
