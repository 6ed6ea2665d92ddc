/*
 * Adds one user to BaseResponse; Gson leaves it null when the key is missing.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.User;

/**
 * The user a login, sign-up or profile call returns, read from "user".
 */
public class BaseUserResponse extends BaseResponse {
    private User user;

    public User getUser() {
        return user;
    }
}
