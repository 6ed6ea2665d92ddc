/*
 * Holds a token and a notification key for Gson to serialize; the notification key is written
 * under the JSON name notification_key, while token keeps its field name.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("notification_key")
    private String notificationKey;

    private String token;

    public String getToken() {
        return token;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
