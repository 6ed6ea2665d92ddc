/*
 * Reports the state of the device's active network. The state is read from ConnectivityManager
 * through the FrameApp instance, so callers need no Context. isConnected asks for a link that is
 * usable now, while isNetworkAvailable also accepts one still being set up. Both return false when
 * there is no active network or no ConnectivityManager.
 */
package com.drarerex.frame.provider.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import com.drarerex.frame.core.FrameApp;

/**
 * Connectivity checks on the app's active network.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * True when the active network is connected and can carry data now.
     */
    public static boolean isConnected() {
        final NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the active network is connected or about to be (still connecting).
     */
    public static boolean isNetworkAvailable() {
        final NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Nullable
    @SuppressWarnings("deprecation")
    private static NetworkInfo getActiveNetworkInfo() {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) FrameApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }
}
