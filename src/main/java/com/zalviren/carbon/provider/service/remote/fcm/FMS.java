/*
 * Keeps one installation token in private SharedPreferences: getFcmToken returns the stored one or
 * makes a random UUID, stores and returns it, and deleteInstanceId removes it. Both do their work
 * inside an Rx callable, so nothing runs until subscription, and both lock on the FMS class so a
 * create cannot interleave with a removal.
 */
package com.zalviren.carbon.provider.service.remote.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.UUID;

/**
 * The app's push messaging instance: its token names this installation to the backend (sent with
 * the user's traits and the notification settings). A token is made on first use and kept until
 * the instance is deleted on sign-out; the next use makes a new one.
 */
public final class FMS {

    private static final String TAG = "FMS";
    private static final String PREFERENCES_NAME = "fcm_instance";
    private static final String KEY_TOKEN = "token";

    private FMS() {
    }

    private static SharedPreferences getPreferences() {
        return FrameApp.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static Single<String> getFcmToken() {
        return Single.fromCallable(() -> {
            // Without the lock, two first calls could each see null and store different tokens,
            // the later overwriting one already returned.
            synchronized (FMS.class) {
                SharedPreferences preferences = getPreferences();
                String token = preferences.getString(KEY_TOKEN, null);
                if (token == null) {
                    token = UUID.randomUUID().toString();
                    // apply writes to disk later but updates the in-memory preferences at once, so
                    // the next call sees this token.
                    preferences.edit().putString(KEY_TOKEN, token).apply();
                    Logger.debug(TAG, "getFcmToken: new token made");
                }
                return token;
            }
        });
    }

    /**
     * Forgets this installation's token, so the signed-out user gets no more pushes.
     */
    public static Completable deleteInstanceId() {
        return Completable.fromAction(() -> {
            synchronized (FMS.class) {
                getPreferences().edit().remove(KEY_TOKEN).apply();
            }
        });
    }
}
