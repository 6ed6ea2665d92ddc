/*
 * Immutable Gson body; the message is fixed in the constructor.
 */
package com.zalviren.carbon.model.request;

/**
 * Request body carrying a message to an attendee.
 */
public class ContactRequest {
    private final String message;

    public ContactRequest(String message) {
        this.message = message;
    }
}
