/*
 * Declares LinkedIn sign-in with RxJava types: login emits the member's profile as a LinkedInUser,
 * logout only completes or fails, and the token read is synchronous.
 */
package com.zalviren.carbon.provider.manager.linkedin;

import com.zalviren.carbon.model.entity.LinkedInUser;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Signs in with LinkedIn and reads the member's profile.
 */
public interface LinkedInAuthInteractor {

    /**
     * The access token of the signed-in member, null when nobody is signed in.
     */
    String getCurrentAccessToken();

    Single<LinkedInUser> login();

    Completable logout();

    /**
     * Signs in and hands back the member's picture URL.
     */
    Single<String> retrievePhoto();
}
