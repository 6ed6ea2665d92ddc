/*
 * Wraps the user REST endpoints in RxJava sources and keeps the local Realm store and session in
 * step with what the server returns. Each remote call first flatMaps over the injected
 * Single<UserService> to reach the service, then turns the service result into a Single or
 * Completable. Login, account creation and profile updates first fetch the notification token and
 * put it on the request. Responses that carry a user go through updateLocalUser, which writes the
 * user with the RealmInteractor and then into the SessionManager, while continueUser and the
 * ghost-user updates write straight to the session. getMyself falls back to the user of the last
 * stored session when the call fails with an offline error.
 */
package com.zalviren.carbon.provider.network.interactor.user;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.FacebookUser;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.zalviren.carbon.model.entity.ProviderInfo;
import com.zalviren.carbon.model.entity.SSOUser;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.request.ContinueRequest;
import com.zalviren.carbon.model.request.CreateUserRequest;
import com.zalviren.carbon.model.request.CustomTokenRequest;
import com.zalviren.carbon.model.request.ForgotPasswordRequest;
import com.zalviren.carbon.model.request.LoginRequest;
import com.zalviren.carbon.model.request.SSOTokenRequest;
import com.zalviren.carbon.model.request.TermsUserVersionRequest;
import com.zalviren.carbon.model.request.UpdateUserRequest;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.model.response.ContinueResponse;
import com.zalviren.carbon.model.response.CustomTokenResponse;
import com.zalviren.carbon.model.response.SSOTokenResponse;
import com.zalviren.carbon.model.response.TermsVersionResponse;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.service.UserService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmResults;

public class UserInteractorImpl implements UserInteractor {

    /**
     * Built from getClass() at run time, so a subclass logs under its own simple name instead of
     * this class's.
     */
    protected final String TAG = this.getClass().getSimpleName();

    private final RealmInteractor realmInteractor;
    /**
     * Every method flatMaps over this source to get the service, so an error from it fails the
     * call before any request is built or sent.
     */
    private final Single<UserService> userServiceSingle;

    /**
     * Completables from this listener are chained with andThen, so they only run after the
     * matching server call has succeeded.
     */
    private final CarbonTelemetryListener telemetry;

    private final SessionManager sessionManager;

    public UserInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor, Single<UserService> userServiceSingle, CarbonTelemetryListener telemetry) {
        this.sessionManager = sessionManager;
        this.realmInteractor = realmInteractor;
        this.userServiceSingle = userServiceSingle;
        this.telemetry = telemetry;
    }

    @Override
    public Single<Boolean> continueUser(@Nullable String email, String type, String uid) {
        // The provider type loses ".com" before sending, e.g. "google.com" becomes "google". A
        // null email is passed on as is, and the boolean comes from the private createUser
        // overload.
        return userServiceSingle.flatMap(
                    userService -> userService.continueUser(new ContinueRequest(email, type.replace(".com", ""), uid)).singleOrError())
                .flatMap(continueResponse -> createUser(continueResponse, email));
    }

    @Override
    public Single<BaseUserResponse> createUser(final User localUser, final ProviderInfo providerInfo) {
        String type = providerInfo.getProviderType();
        final CreateUserRequest request = new CreateUserRequest();
        request.setToken(localUser.getToken());
        request.setFirstName(localUser.getFirstName());
        request.setLastName(localUser.getLastName());
        request.setTitle(localUser.getTitle());
        request.setCompany(localUser.getCompany());
        request.setPictureUrl(localUser.getPictureUrl());
        request.setBio(localUser.getBio());
        request.setPlaceAddress(localUser.getPlaceAddress());
        request.setPlaceId(localUser.getPlaceId());
        // Same trimming as in continueUser, so a type such as "facebook.com" is sent as
        // "facebook".
        request.setProvider(type.replace(".com", ""));
        request.setProviderUid(providerInfo.getProviderUid());
        // Only ghost users carry a ghost id, sent as the decimal string of the local id, e.g. 42
        // becomes "42".
        if (localUser.isGhost()) {
            request.setGhostId(String.valueOf(localUser.getId()));
        }
        // The request is filled before the token fetch and only gains its notification key inside
        // the flatMap. If the token fetch fails, the server is never called. The response is
        // returned unchanged and is not stored locally.
        return CarbonAppInfoHelper.getNotificationFcmToken()
                .flatMap(notificationKey -> {
                    request.setNotificationKey(notificationKey);
                    return Single.just(request);
                }).flatMap(finalRequest -> userServiceSingle.flatMap(
                userService -> userService.createUser(finalRequest).singleOrError()));
    }

    @Override
    public Completable deleteUser(long userId) {
        // The response body is dropped, and trackUserDelete runs only once deletion succeeds. A
        // failure in tracking still fails the returned Completable.
        return userServiceSingle.flatMap(apiService -> apiService.deleteUser(userId).singleOrError())
                .ignoreElement()
                .andThen(telemetry.trackUserDelete());
    }

    @Override
    public Single<User> getMyself() {
        // On success the fresh user goes through updateLocalUser, so both Realm and the session
        // hold it before it is emitted.
        return userServiceSingle.flatMap(apiService -> apiService.getMyself().singleOrError())
                .map(BaseUserResponse::getUser)
                .flatMap(user -> updateLocalUser(user))
                .onErrorResumeNext(throwable -> {
                    Logger.debug(TAG, "apply() called with: throwable = [" + throwable + "]");
                    // Only offline errors get the fallback. Any other error, or a missing session
                    // or session user, reaches the final Single.error with the original throwable.
                    if (OfflineErrorManager.isOfflineError(throwable)) {
                        User checkActiveUser = null;
                        // try-with-resources closes this default Realm on exit, so the user is
                        // converted by copyObjectProperties inside the block, before the close.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            SessionManager sessionManager = RealmInteractorImpl.getLastObject(realm, SessionManager.class);
                            if (sessionManager != null) {
                                // To fetch user data from session
                                final User user = sessionManager.getUser();
                                if (user != null) {
                                    checkActiveUser = RealmInteractorImpl.copyObjectProperties(realm, user);
                                    if (checkActiveUser != null) {
                                        return Single.just(checkActiveUser);
                                    }
                                }
                            }
                        }
                    }
                    return Single.error(throwable);
                });
    }

    @Override
    public Single<RealmResults<SessionManager>> getSession(Realm realm) {
        // Reads from the caller's Realm, whose thread and lifecycle stay with the caller.
        return RealmInteractorImpl.fetchRealmResults(realm, SessionManager.class);
    }

    @Override
    public Single<TermsVersionResponse> getTermsVersion() {
        return userServiceSingle.flatMap(userService -> userService.getUserTermsVersion().singleOrError());
    }

    @Override
    public Single<User> getUser(long id) {
        // Unlike getMyself, the fetched user is only written through loadUser and does not replace
        // the session user. The same instance is emitted once loadUser completes.
        return userServiceSingle.flatMap(userService -> userService.getUser(id).singleOrError())
                .map(BaseUserResponse::getUser)
                .flatMap(user -> realmInteractor.loadUser(user)
                        .andThen(Single.just(user)));
    }

    @Override
    public Single<BaseUserResponse> login(final String token) {
        final LoginRequest request = new LoginRequest();
        request.setToken(token);
        // Same token-first pattern as createUser. The login response is handed back untouched for
        // the caller to use.
        return CarbonAppInfoHelper.getNotificationFcmToken()
                .flatMap(notificationKey -> {
                    request.setNotificationKey(notificationKey);
                    return Single.just(request);
                })
                .flatMap(loginRequest -> userServiceSingle.flatMap(userService -> userService.login(loginRequest).singleOrError()));
    }

    @Override
    public Single<String> loginWithCustom(String userId, String email, String accessToken, String type) {
        final CustomTokenRequest request = new CustomTokenRequest();
        request.setUid(userId);
        request.setEmail(email);
        request.setType(accessToken);
        request.setToken(type);
        return userServiceSingle.flatMap(userService -> userService.getCustomToken(request).singleOrError()).flatMap(data -> Single.just(data.getCustomToken()));
    }

    @Override
    public Single<String> loginWithSSO(final String token, final String userId, String email) {
        final SSOTokenRequest request = new SSOTokenRequest();

        request.setUid(token);
        request.setEmail(userId);
        request.setToken(email);
        return userServiceSingle.flatMap(userService -> userService.getSSOToken(request).singleOrError())
                .flatMap(ssoResourceResponse -> {
                    final String customToken = ssoResourceResponse.getCustomToken();
                    // A null custom token is mapped to an empty string, because an RxJava Single
                    // cannot emit null.
                    return Single.just(customToken == null ? "" : customToken);
                });
    }

    @Override
    public Completable logout() {
        // Steps run strictly in order: server logout, then the leave-event tracking, then logout
        // tracking. A failure at any step skips the ones after it.
        return userServiceSingle.flatMap(userService -> userService.logout().singleOrError())
                .ignoreElement()
                .andThen(telemetry.trackEventLeaveAsync())
                .andThen(telemetry.trackLogout());
    }

    @Override
    public Completable sendResetPassword(String email) {
        final ForgotPasswordRequest request = new ForgotPasswordRequest();
        request.setEmail(email);
        // The response is discarded, and the Completable finishes once the service yields its
        // single item.
        return userServiceSingle.flatMap(userService -> userService.forgotPassword(request).singleOrError()).ignoreElement();
    }

    @Override
    public Completable setUserTermsVersion(long userId) {
        return userServiceSingle.flatMap(userService ->
                userService.setUserTermsVersion(new TermsUserVersionRequest(userId))
                        .singleOrError()).ignoreElement();
    }

    @Override
    public Single<User> updateGhostUserWithFacebook(FacebookUser fbUser) {
        // These values only fill blanks in the current user, as decided in updateGhostUserDetail.
        return updateGhostUserDetail(
                fbUser.getFirstName(),
                fbUser.getLastName(),
                fbUser.getEmail(),
                fbUser.getPictureUrl(),
                fbUser.getUid()
        );
    }

    @Override
    public Single<User> updateGhostUserWithGoogle(GoogleSignInAccount acct) {
        return updateGhostUserDetail(
                acct.getGivenName(),
                acct.getFamilyName(),
                acct.getEmail(),
                getGoogleAccountPictureUrl(acct.getPhotoUrl()),
                acct.getId()
        );
    }

    @Override
    public Single<User> updateGhostUserWithLinkedIn(LinkedInUser linkedInUser) {
        return updateGhostUserDetail(
                linkedInUser.getFirstName(),
                linkedInUser.getLastName(),
                linkedInUser.getEmail(),
                linkedInUser.getPictureUrl(),
                linkedInUser.getUid()
        );
    }

    @Override
    public Single<User> updateGhostUserWithSSO(SSOUser ssoUser) {
        return updateGhostUserDetail(
                ssoUser.getName(),
                "",
                ssoUser.getEmail(),
                ssoUser.getPhotoURL(),
                ssoUser.getUid()
        );
    }

    @Override
    public Single<User> updateUser(User user) {
        return updateUser(user, false);
    }

    @Override
    public Single<User> updateUserForNotification(User user) {
        return updateUser(user, true);
    }

    private Single<User> updateUser(final User user, boolean notificationUpdate) {
        // The request is built from the whole user, and its notification key is set after the
        // token arrives. The path id comes from the passed user, while the user from the response
        // is what gets stored through updateLocalUser and emitted.
        final UpdateUserRequest request = new UpdateUserRequest(user);
        return CarbonAppInfoHelper.getNotificationFcmToken()
                .flatMap(notificationKey -> {
                    request.setNotificationKey(notificationKey);
                    return Single.just(request);
                })
                .flatMap(updateUserRequest -> userServiceSingle.flatMap(
                                userService -> userService.updateUser(
                                        user.getId(), updateUserRequest).singleOrError())
                        .flatMap(baseUserResponse -> Single.just(baseUserResponse.getUser()))
                        .flatMap(responseUser -> updateLocalUser(responseUser)));
    }

    private Single<Boolean> createUser(ContinueResponse continueResponse, String email) {
        // codeFound is true for any retCode other than this literal, including null, since equals
        // is called on the literal. With the literal it is false, and the token is kept.
        final boolean codeFound = !"20101013".equals(continueResponse.getRetCode());
        User user = continueResponse.getUser();
        // A missing user becomes a blank User, so the session is still written. A returned user
        // gets its token cleared when codeFound is true.
        if (user == null) {
            user = new User();
        } else if (codeFound) {
            user.setToken("");
        }
        // The stored user is discarded, and the Single emits codeFound only after the session
        // write completes.
        return Single.just(user).flatMap(u -> prepareUser(u, email))
                .ignoreElement()
                .toSingle(() -> codeFound);
    }

    @Nullable
    private String getGoogleAccountPictureUrl(Uri photoUrl) {
        // A null Uri gives a null result, with no further rewriting.
        String url = photoUrl != null ? photoUrl.toString() : null;
        if (url != null && TextUtilsFrame.isStringNotEmpty(url)) {
            // URLs containing "facebook.com" get the redirect suffix appended. Others have the
            // "/s96-c/" size segment swapped for PHOTO_DIMENSION, and a URL without that segment
            // comes back unchanged.
            if (url.contains("facebook.com")) {
                url = url + FacebookUser.getHighQualityPhotoRedirect();
            } else {
                // Get high definition
                url = url.replace("/s96-c/", "/s" + FacebookUser.PHOTO_DIMENSION + "-c/");
            }
        }
        return url;
    }

    private Single<User> prepareUser(User user, String email) {
        return Single.create(e -> {
            // TextUtils.isEmpty treats null and "" alike, so the passed email is used only when
            // the user has none, and an existing one is kept.
            if (TextUtils.isEmpty(user.getEmail())) {
                user.setEmail(email);
            }
            e.onSuccess(user);
        }).flatMap(u -> sessionManager.setUserAsync(user));
    }

    private Single<User> updateGhostUserDetail(String firstName, String lastName, String email, String pictureUrl, String userId) {
        // Each field is written only when the current value is blank and the new one is not. For
        // example, a current first name "Ann" stays "Ann" against "Bob", while "" becomes "Bob".
        // The mutated current user is then saved to the session and emitted.
        return SessionManager.getCurrentUserAsync().flatMap(currentUser -> {

            if (TextUtilsFrame.isNotBlank(currentUser.getFirstName()) == false && TextUtilsFrame.isNotBlank(firstName)) {
                currentUser.setFirstName(firstName);
            }

            if (TextUtilsFrame.isNotBlank(currentUser.getLastName()) == false && TextUtilsFrame.isNotBlank(lastName)) {
                currentUser.setLastName(lastName);
            }

            if (TextUtilsFrame.isNotBlank(currentUser.getEmail()) == false && TextUtilsFrame.isNotBlank(email)) {
                currentUser.setEmail(email);
            }

            if (TextUtilsFrame.isNotBlank(currentUser.getPictureUrl()) == false && TextUtilsFrame.isNotBlank(pictureUrl)) {
                currentUser.setPictureUrl(pictureUrl);
            }

            if (TextUtilsFrame.isNotBlank(currentUser.getUid()) == false && TextUtilsFrame.isNotBlank(userId)) {
                currentUser.setUid(userId);
            }

            return Single.just(currentUser);
        }).flatMap(sessionManager::setUserAsync);
    }

    private Single<User> updateLocalUser(User user) {
        // The Realm write completes before the session write. If loadUser fails, the session is
        // left untouched and the error propagates.
        return realmInteractor.loadUser(user)
                .andThen(sessionManager.setUserAsync(user));
    }

}
