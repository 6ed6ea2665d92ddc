/*
 * The no-argument constructor reads its message from the no_connection string through
 * ResourceHelper, so it needs the application instance to exist; the other constructor takes any
 * message.
 */
package com.drarerex.frame.provider.network.error.exception;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;

import java.io.IOException;

/**
 * Thrown before a request goes out when the device has no network connection. It is an
 * IOException so it can leave an OkHttp interceptor.
 */
public class NoConnectionException extends IOException {

    public NoConnectionException() {
        this(ResourceHelper.getString(R.string.no_connection));
    }

    public NoConnectionException(String message) {
        super(message);
    }
}
