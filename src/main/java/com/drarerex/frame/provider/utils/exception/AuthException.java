/*
 * Exception for an HTTP 401 response whose message carries the status code and the request URL. As
 * an IOException it can be thrown wherever OkHttp's I/O error paths expect one.
 */
package com.drarerex.frame.provider.utils.exception;

import java.io.IOException;

import okhttp3.Response;

/**
 * Thrown for an HTTP 401 response: the access token is missing, expired or refused.
 */
public class AuthException extends IOException {

    public AuthException(Response response) {
        super("Unauthorized (" + response.code() + "): " + response.request().url());
        // The response never reaches the caller, so its body is closed here to free the
        // connection.
        if (response.body() != null) {
            response.close();
        }
    }
}
