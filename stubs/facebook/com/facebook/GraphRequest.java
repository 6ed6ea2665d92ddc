// Stand-in for the Facebook SDK (sign-in service, not run here): a Graph request for the signed-in user, answered from the profile the login carried.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class GraphRequest {

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    /**
     * Answers on the main thread. Only the token's own user ("/{user id}") can be read.
     */
    public void executeAsync() {
        final GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("An access token is required"));
        }
        String path = graphPath == null ? "" : graphPath;
        int query = path.indexOf('?');
        // The query, such as ?fields=..., is dropped, so the whole login profile always comes
        // back, while the Graph API returns only the requested fields.
        String node = (query >= 0 ? path.substring(0, query) : path).replaceAll("^/+", "");
        if (!node.equals(accessToken.getUserId()) && !node.equals("me")) {
            return new GraphResponse(null, new FacebookRequestError("Unsupported get request: " + path));
        }
        JSONObject profile = accessToken.getProfile();
        if (profile == null) {
            return new GraphResponse(null, new FacebookRequestError("No profile was given with this login"));
        }
        return new GraphResponse(profile, null);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
