/*
 * Walks a throwable's cause chain and tests each link against a fixed set of connection exception
 * types, so a connection failure wrapped in another exception is still recognised.
 */
package com.drarerex.frame.provider.manager;

import com.drarerex.frame.provider.network.error.exception.NoConnectionException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Tells errors caused by a missing or failing connection apart from other errors.
 */
public final class OfflineErrorManager {

    private OfflineErrorManager() {
    }

    /**
     * True when the throwable or any of its causes is a connection failure: no connection on the
     * device, unknown host, refused connection, no route or timeout.
     */
    public static boolean isOfflineError(Throwable throwable) {
        Throwable current = throwable;
        int depth = 0;
        // The walk stops after ten links, which also ends it on a chain that loops, e.g. two
        // exceptions that are each other's cause.
        while (current != null && depth < 10) {
            if (current instanceof NoConnectionException
                    || current instanceof UnknownHostException
                    || current instanceof ConnectException
                    || current instanceof NoRouteToHostException
                    || current instanceof SocketTimeoutException) {
                return true;
            }
            current = current.getCause();
            depth++;
        }
        return false;
    }
}
