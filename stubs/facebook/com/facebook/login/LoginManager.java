// Stand-in for the Facebook SDK (sign-in service, not run here): starts the login screen and turns its result into a LoginResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

public class LoginManager {

    /** Action of the Intent the login screen is started with. */
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    /** Extra of that Intent: the read permissions asked for. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";
    /** Extras of the login result: the token, its user, and the user's Graph profile (JSON). */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.access_token";
    public static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    public static final String EXTRA_PROFILE = "com.facebook.login.profile";

    private static LoginManager instance;

    private Collection<String> requestedPermissions = Collections.emptyList();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * A CallbackManager that is not a CallbackManagerImpl fails here with ClassCastException,
     * where the SDK throws FacebookException instead.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions = permissions == null ? Collections.emptyList() : permissions;
        Intent intent = new Intent(ACTION_LOGIN)
                .setPackage(activity.getPackageName())
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(requestedPermissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void logOut() {
        // Only the current access token is cleared here, while the SDK's logOut also clears the
        // current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || token == null || userId == null) {
            callback.onError(new FacebookException("Login result has no access token"));
            return true;
        }
        JSONObject profile = null;
        String profileJson = data.getStringExtra(EXTRA_PROFILE);
        if (profileJson != null) {
            try {
                profile = new JSONObject(profileJson);
            } catch (JSONException e) {
                callback.onError(new FacebookException("Login result has an unreadable profile"));
                return true;
            }
        }
        AccessToken accessToken = new AccessToken(token, userId, profile);
        AccessToken.setCurrentAccessToken(accessToken);
        // Every requested permission counts as granted and none as denied, while the SDK reports
        // the permissions the user actually allowed.
        callback.onSuccess(new LoginResult(accessToken, null,
                new LinkedHashSet<>(requestedPermissions), Collections.emptySet()));
        return true;
    }
}
