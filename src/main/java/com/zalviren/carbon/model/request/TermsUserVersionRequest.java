/*
 * Immutable Gson body sending only the user id under user_id; it carries no terms version itself.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body recording that the user accepted the current terms.
 */
public class TermsUserVersionRequest {
    @SerializedName("user_id")
    private final long userId;

    public TermsUserVersionRequest(long userId) {
        this.userId = userId;
    }
}
