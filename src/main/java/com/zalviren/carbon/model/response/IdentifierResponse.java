/*
 * Adds one identifier string to BaseResponse, null if the key is absent.
 */
package com.zalviren.carbon.model.response;

/**
 * The user's refer identifier, read from "identifier".
 */
public class IdentifierResponse extends BaseResponse {
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }
}
