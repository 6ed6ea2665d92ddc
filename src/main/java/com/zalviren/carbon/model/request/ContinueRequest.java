/*
 * Immutable Gson body set once in the constructor; only email is marked nullable, and no suffix is
 * stripped here, so callers pass the already trimmed provider.
 */
package com.zalviren.carbon.model.request;

import androidx.annotation.Nullable;

/**
 * Request body asking whether a sign-in may continue: the email (if known), the provider without
 * its ".com" suffix and the provider's user id.
 */
public class ContinueRequest {
    @Nullable
    private final String email;

    private final String provider;

    private final String uid;

    public ContinueRequest(@Nullable String email, String provider, String uid) {
        this.email = email;
        this.provider = provider;
        this.uid = uid;
    }
}
