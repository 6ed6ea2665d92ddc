// Stand-in for the Facebook SDK (sign-in service, not run here): the token a Facebook login handed back.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final JSONObject profile;

    /**
     * @param profile the user's Graph profile as the login gave it, or null
     */
    public AccessToken(String token, String userId, JSONObject profile) {
        // The SDK's AccessToken holds no Graph profile; it comes from Profile or a Graph request.
        this.token = token;
        this.userId = userId;
        this.profile = profile;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject getProfile() {
        return profile;
    }
}
