package com.zalviren.carbon.model.request;

/**
 * Request body asking for the user's connections to be exported to the given email.
 */
public class ExportConnectionRequest {
    private final String email;

    public ExportConnectionRequest(String email) {
        this.email = email;
    }
}
