/*
 * Holds the custom token for an SSO login; the Gson annotation binds the snake-case key to
 * customToken, so the field can be renamed freely.
 */
package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The Firebase custom token issued for an SSO login, read from "custom_token".
 */
public class SSOTokenResponse extends BaseResponse {
    @SerializedName("custom_token")
    private String customToken;

    public String getCustomToken() {
        return customToken;
    }
}
