/*
 * Adds the token string to BaseResponse; SerializedName maps the snake_case JSON key to the
 * camelCase field.
 */
package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The Firebase custom token issued for a provider login, read from "custom_token".
 */
public class CustomTokenResponse extends BaseResponse {
    @SerializedName("custom_token")
    private String customToken;

    public String getCustomToken() {
        return customToken;
    }
}
