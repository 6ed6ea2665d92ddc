/*
 * Finds whether an error, or something that caused it, is an HTTP answer with a status of 500 or
 * more.
 */
package com.zalviren.carbon.provider.manager.error;

import retrofit2.HttpException;

/**
 * Tells errors caused by the server failing (an HTTP 5xx answer) apart from other errors.
 */
public final class InternalServerErrorManager {

    private InternalServerErrorManager() {
    }

    /**
     * True when the throwable or any of its causes is an HTTP answer with a 5xx status.
     */
    public static boolean checkIfServerError(Throwable throwable) {
        Throwable current = throwable;
        int depth = 0;
        // The depth cap of 10 ends the walk on cause chains that loop. Example: a wrapper around
        // an HTTP 503 gives true, and a 404 gives false.
        while (current != null && depth < 10) {
            if (current instanceof HttpException && ((HttpException) current).code() >= 500) {
                return true;
            }
            current = current.getCause();
            depth++;
        }
        return false;
    }
}
