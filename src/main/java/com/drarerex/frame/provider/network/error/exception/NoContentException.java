/*
 * The message is "No content: " plus the request URL. Building the exception closes the given
 * response, so that response must not be read afterwards.
 */
package com.drarerex.frame.provider.network.error.exception;

import java.io.IOException;

import okhttp3.Response;

/**
 * Thrown for an HTTP 204 response, so callers get an error instead of an empty body.
 */
public class NoContentException extends IOException {

    public NoContentException(Response response) {
        super("No content: " + response.request().url());
        // The response never reaches the caller, so its body is closed here to free the
        // connection.
        if (response.body() != null) {
            response.close();
        }
    }
}
