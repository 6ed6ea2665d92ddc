/*
 * Facebook sign-in and Facebook logout from an activity or a fragment, Firebase sign-in with a
 * LoginResult, and reading the Facebook profile, returned as Rx Single and Completable values.
 */
package com.zalviren.carbon.provider.manager.facebook;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zalviren.carbon.model.entity.FacebookUser;
import com.facebook.CallbackManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Signs in with Facebook, reads the Facebook profile, and signs in to Firebase with the Facebook
 * token.
 */
public interface FacebookAuthInteractor {

    Single<LoginResult> facebookLogin(Activity activity);

    Single<LoginResult> facebookLogin(Fragment fragment);

    Single<FirebaseUser> firebaseLogin(LoginResult loginResult);

    /**
     * The hosting screen hands its activity results to this manager.
     */
    CallbackManager getCallbackManager();

    Single<FirebaseUser> login(Activity activity);

    Single<FirebaseUser> login(Fragment fragment);

    Single<FacebookUser> loginInternal(Activity activity);

    Single<FacebookUser> loginInternal(Fragment fragment);

    Completable logout();

    /**
     * The flag chooses whether Firebase is signed out along with Facebook.
     */
    Completable logout(boolean logoutFirebase);

    /**
     * These overloads return nothing and so finish on the calling thread, rather than through a
     * Completable.
     */
    void logoutSync();

    void logoutSync(boolean logoutFirebase);

    Single<FacebookUser> retrieveGraphUser(LoginResult loginResult);
}
