/*
 * Signs a user in with Facebook through the LoginManager UI and exposes each step as an RxJava
 * Single or Completable. After the Facebook step, the flow either exchanges the access token for a
 * Firebase user or fetches the Facebook profile with a Graph request. Every login path goes
 * through facebookLogin(Activity), which registers a callback on the CallbackManager owned by this
 * instance and then starts the read-permission login. The Fragment overloads first resolve and
 * check the host activity. Logout always clears the Facebook session and, by default, the Firebase
 * one too.
 */
package com.zalviren.carbon.provider.manager.facebook;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.FacebookUser;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Arrays;

/**
 * Implementation of the {@link FacebookAuthInteractor}.
 */

public class FacebookAuthInteractorImpl implements FacebookAuthInteractor {

    protected final String TAG = getClass().getSimpleName();

    private final FirebaseAuthInteractor firebaseAuthInteractor;
    /**
     * Created once in the constructor and shared by every facebookLogin call. It is also handed
     * out through getCallbackManager.
     */
    private final CallbackManager callbackManager;

    public FacebookAuthInteractorImpl(FirebaseAuthInteractor firebaseAuthInteractor) {
        this.firebaseAuthInteractor = firebaseAuthInteractor;
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Runs the Facebook login first, then exchanges its access token for a Firebase user. If the
     * Facebook step fails or is cancelled, the flatMap never runs the Firebase step.
     */
    @Override
    public Single<FirebaseUser> login(Activity activity) {
        return facebookLogin(activity)
                .flatMap(FacebookAuthInteractorImpl.this::firebaseLogin);
    }

    @Override
    public Single<FirebaseUser> login(Fragment fragment) {
        return facebookLogin(fragment)
                .flatMap(loginResult -> firebaseLogin(loginResult));
    }

    /**
     * Skips Firebase entirely. The Facebook login result is only used to fetch the profile from
     * the Graph API.
     */
    @Override
    public Single<FacebookUser> loginInternal(Activity activity) {
        return facebookLogin(activity)
                .flatMap(FacebookAuthInteractorImpl.this::retrieveGraphUser);
    }

    @Override
    public Single<FacebookUser> loginInternal(Fragment fragment) {
        return facebookLogin(fragment)
                .flatMap(FacebookAuthInteractorImpl.this::retrieveGraphUser);
    }

    /**
     * Defaults to signing out of Firebase as well as Facebook.
     */
    @Override
    public Completable logout() {
        return logout(true);
    }

    @Override
    public void logoutSync() {
        logoutSync(true);
    }

    /**
     * Turns a Firebase AuthResult into its user, failing with NullPointerException when the result
     * carries none. The trace lines log the current Facebook token's user id next to the Firebase
     * uid.
     */
    private synchronized Single<FirebaseUser> getFirebaseUserFromResult(AuthResult authResult) {

        return Single.create(emitter -> {

            Logger.trace(TAG, "login: facebookUserId " + com.facebook.AccessToken.getCurrentAccessToken().getUserId());

            final FirebaseUser user = authResult.getUser();

            if (user == null) {

                emitter.onError(new NullPointerException("FirebaseUser is null with facebook uid: " + com.facebook.AccessToken.getCurrentAccessToken().getUserId()));
            } else {

                Logger.trace(TAG, "login: firebaseUserId " + user.getUid());

                // success
                emitter.onSuccess(user);
            }
        });
    }

    private static LoginManager getLoginManager() {
        return LoginManager.getInstance();
    }

    /**
     * Logs in to facebook with the facebook login ui shown on the given activity.
     *
     * @param activity activity to show facebook ready to use login ui
     * @return rx single of facebook login result
     */
    @Override
    public Single<LoginResult> facebookLogin(Activity activity) {

        // The LoginManager singleton is looked up at subscription time, not when the Single is
        // built.
        return Single.fromCallable(FacebookAuthInteractorImpl::getLoginManager)
                .flatMap(loginManager -> Single.create(emitter -> {

                    // Bridges the SDK listener into the Single: success emits the LoginResult.
                    // Cancel is rerouted through onError as a FacebookException, so subscribers
                    // see a cancel as a failure.
                    loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            Logger.trace(TAG, "onSuccess() called with: loginResult = [" + loginResult + "]");
                            emitter.onSuccess(loginResult);
                        }

                        @Override
                        public void onCancel() {
                            onError(new FacebookException("onCancel() called"));
                        }

                        @Override
                        public void onError(FacebookException error) {
                            BreadcrumbHelper.logException(TAG, "onError: ", error);
                            emitter.onError(error);
                        }
                    });

                    // Asks only for the email and public_profile read permissions. This call shows
                    // the login UI, and the outcome arrives later through the callback registered
                    // above.
                    loginManager.logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
                }));
    }


    /**
     * Checks the fragment's host before logging in. A detached fragment (null activity) or a
     * finishing or destroyed activity fails with a plain Throwable, and the login UI is never
     * shown.
     */
    @Override
    public Single<LoginResult> facebookLogin(Fragment fragment) {
        return Single.<Activity>create(emitter -> {
            final Activity activity = fragment.getActivity();

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                emitter.onError(new Throwable("Activity is not valid for Facebook"));
            } else {
                emitter.onSuccess(activity);
            }
        }).flatMap(this::facebookLogin);
    }

    @Override
    public Single<FacebookUser> retrieveGraphUser(LoginResult loginResult) {

        Logger.trace(TAG, "retrieveGraphUser() called with: loginResult = [" + loginResult + "]");

        AccessToken accessToken = loginResult.getAccessToken();

        // Builds a path such as "/12345?fields=id,first_name,last_name,email,picture" from the
        // token's user id and runs the request asynchronously. The response callback resolves the
        // Single with exactly one outcome.
        return Single.create(emitter -> GraphRequest.newGraphPathRequest(accessToken,
                "/" + accessToken.getUserId() + "?fields=id,first_name,last_name,email,picture",
                response -> {
                    Logger.trace(TAG, "onCompleted() called with: response = [" + response + "]");
                    FacebookRequestError error = response.getError();

                    if (error != null) {
                        // Checking isDisposed avoids emitting an error after the subscriber has
                        // gone. RxJava would otherwise send that error to its global error
                        // handler.
                        if (!emitter.isDisposed()) {
                            emitter.onError(error.getException());
                        }
                    } else {
                        if (response.getJSONObject() == null) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new NullPointerException("facebook response json is null"));
                            }
                        } else {
                            // Gson parses text, so the JSONObject is turned back into a string
                            // first. It is then mapped onto FacebookUser with the app's shared
                            // Gson instance.
                            FacebookUser fbUser = CarbonApp.getInstance().getGsonInstance().fromJson(response.getJSONObject().toString(), FacebookUser.class);
                            emitter.onSuccess(fbUser);
                        }
                    }
                }).executeAsync());
    }

    @Override
    public Single<FirebaseUser> firebaseLogin(LoginResult loginResult) {

        // Wraps the Facebook token string in a Firebase credential and signs in through the
        // injected FirebaseAuthInteractor. It then extracts the FirebaseUser from the AuthResult.
        return firebaseAuthInteractor.authWithCredential(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()))
                .flatMap(this::getFirebaseUserFromResult);
    }

    @Override
    public Completable logout(boolean logoutFirebase) {
        // Nothing happens until subscription. An exception thrown by logoutSync inside
        // Completable.create is delivered as onError instead of onComplete.
        return Completable.create(emitter -> {
            logoutSync(logoutFirebase);
            emitter.onComplete();
        });
    }

    @Override
    public void logoutSync(boolean logoutFirebase) {
        // Passing false keeps the Firebase session while still logging out of Facebook. When true,
        // Firebase is signed out first.
        if (logoutFirebase)
            FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
    }

    /**
     * Returns the same manager that facebookLogin registers its callbacks on.
     */
    @Override
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
