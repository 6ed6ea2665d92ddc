/*
 * Declares the signed-in user's account operations: checking whether a provider account already
 * has a user, signing up, signing in by token, custom or SSO credentials, signing out and password
 * reset, plus reading and changing profiles and the accepted terms version. Calls with an answer
 * return Single; pure actions return Completable.
 */
package com.zalviren.carbon.provider.network.interactor.user;

import androidx.annotation.Nullable;
import com.zalviren.carbon.model.entity.FacebookUser;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.zalviren.carbon.model.entity.ProviderInfo;
import com.zalviren.carbon.model.entity.SSOUser;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.model.response.TermsVersionResponse;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The signed-in user: sign-in and sign-up against the backend, the user's profile and session.
 */
public interface UserInteractor {

    Single<Boolean> continueUser(@Nullable String email, String type, String uid);

    Single<BaseUserResponse> createUser(User localUser, ProviderInfo providerInfo);

    Completable deleteUser(long userId);

    Single<User> getMyself();

    /**
     * The caller's Realm is passed in, so the live RealmResults belong to that Realm's thread and
     * become invalid once it is closed.
     */
    Single<RealmResults<SessionManager>> getSession(Realm realm);

    Single<TermsVersionResponse> getTermsVersion();

    Single<User> getUser(long id);

    Single<BaseUserResponse> login(String token);

    Single<String> loginWithCustom(String userId, String email, String accessToken, String type);

    Single<String> loginWithSSO(String token, String userId, String email);

    Completable logout();

    Completable sendResetPassword(String email);

    Completable setUserTermsVersion(long userId);

    /**
     * One variant per provider account type; each answers with the updated User.
     */
    Single<User> updateGhostUserWithFacebook(FacebookUser fbUser);

    Single<User> updateGhostUserWithGoogle(GoogleSignInAccount acct);

    Single<User> updateGhostUserWithLinkedIn(LinkedInUser linkedInUser);

    Single<User> updateGhostUserWithSSO(SSOUser ssoUser);

    Single<User> updateUser(User user);

    Single<User> updateUserForNotification(User user);
}
