/*
 * Wraps Firebase Authentication and Google Sign-In, whose calls report back through Task
 * listeners, in RxJava Single and Completable streams so callers can sign in, sign up, sign out
 * and manage the current user reactively. Most operations do nothing until subscribed, and then a
 * Task success or failure listener settles the emitter. Flows compose through flatMap: Google
 * result intent to account to Firebase credential to FirebaseUser; email and password sign-in or
 * sign-up to ID token to AccessToken; token refresh to SessionManager. The only instance state is
 * the GoogleSignInClient built at construction, shared by the Google sign-out and revoke flows,
 * while Firebase state is read from the FirebaseAuth singleton on every call.
 */
package com.zalviren.carbon.provider.manager.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.AccessToken;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Severity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.List;

public class FirebaseAuthInteractorImpl implements FirebaseAuthInteractor {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than this
     * class's.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Built once in the constructor and reused by signOutFromGooglePlus and
     * revokeAccessFromGooglePlus, so both act on a client configured with the same sign-in
     * options.
     */
    private final GoogleSignInClient googleSignInClient;

    public FirebaseAuthInteractorImpl(Context context) {
        googleSignInClient = createGoogleSignInClient(context);
    }

    /**
     * Both overloads build a client from the same options; the Activity form exists alongside the
     * Context form for callers holding an Activity.
     */
    public static GoogleSignInClient createGoogleSignInClient(Context context) {
        return GoogleSignIn.getClient(context, getGoogleSignInOptions());
    }

    public static GoogleSignInClient createGoogleSignInClient(Activity activity) {
        return GoogleSignIn.getClient(activity, getGoogleSignInOptions());
    }

    /**
     * Shared failure path for authWithCredential, signInFirebase and signUpFirebase; it logs and
     * forwards only while the subscriber is still attached, so a late Task failure after disposal
     * is dropped silently.
     */
    private void executeError(final Exception e, SingleEmitter emitter) {
        if (!emitter.isDisposed()) {
            BreadcrumbHelper.logError(TAG, "onFailure: ", e);
            // Invalid credentials, an email already in use and a disabled or missing user are
            // rewrapped as OnPurposeException carrying only the localized message, while every
            // other exception reaches the subscriber unchanged with its original type.
            if (e instanceof FirebaseAuthInvalidCredentialsException || e instanceof FirebaseAuthUserCollisionException || e instanceof FirebaseAuthInvalidUserException) {
                emitter.onError(new OnPurposeException(e.getLocalizedMessage()));
            } else {
                emitter.onError(e);
            }
        }
    }

    private FirebaseAuth getCurrentFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    /**
     * Options are rebuilt on each client creation from the string resource, so the requested ID
     * token is issued for that web client ID; signInFirebaseWithAccount needs this ID token to
     * build a Firebase credential.
     */
    private static GoogleSignInOptions getGoogleSignInOptions() {
        String idToken = ResourceHelper.getString(R.string.default_web_client_id);
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(idToken)
                .requestServerAuthCode(idToken)
                .requestProfile()
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .build();
    }

    /**
     * Defers reading the result intent until subscription and emits the Task itself, not the
     * account; resolving it to an account or an error is left to getGoogleSignInAccount.
     */
    private Single<Task<GoogleSignInAccount>> getGoogleSignInTask(final Intent data) {
        return Single.create(new SingleOnSubscribe<Task<GoogleSignInAccount>>() {
            @Override
            public void subscribe(final SingleEmitter<Task<GoogleSignInAccount>> emitter) throws Exception {
                Task<GoogleSignInAccount> signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(data);
                emitter.onSuccess(signedInAccountFromIntent);
            }
        });
    }

    @Override
    public void addAuthStateListener(FirebaseAuth.AuthStateListener authStateListener) {
        // A null listener is ignored instead of being passed to FirebaseAuth.
        if (authStateListener != null) {
            getCurrentFirebaseAuth().addAuthStateListener(authStateListener);
        }
    }

    @Override
    public Single<AuthResult> authWithCredential(final AuthCredential authCredential) {
        // Firebase sign-in starts on subscription; the emitted AuthResult holds the signed-in user
        // that signInFirebaseWithAccount maps out.
        return Single.create(emitter -> getCurrentFirebaseAuth()
                .signInWithCredential(authCredential)
                .addOnSuccessListener(authResult -> {
                    // The credential is logged only after success, so failed attempts appear only
                    // through executeError's breadcrumb.
                    Logger.debug(TAG, "authWithCredential() called with: authCredential = [" + authCredential + "]");
                    emitter.onSuccess(authResult);
                })
                .addOnFailureListener(e -> executeError(e, emitter)));
    }

    @Override
    public Single<List<String>> fetchSignInMethodsForEmail(final String email) {
        // Runs when the Single is built, not when it is subscribed, so the log line appears even
        // if the Single is never subscribed.
        Logger.debug(TAG, "fetchSignInMethodsForEmail() called with: email = [" + email + "]");
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(final SingleEmitter<List<String>> emitter) throws Exception {
                getCurrentFirebaseAuth()
                        .fetchSignInMethodsForEmail(email)
                        .addOnSuccessListener(new OnSuccessListener<SignInMethodQueryResult>() {
                            @Override
                            public void onSuccess(SignInMethodQueryResult signInMethodQueryResult) {
                                Logger.debug(TAG, "onSuccess() called with: signInMethodQueryResult = [" + signInMethodQueryResult + "]");
                                // Emits the provider ID list for the email;
                                // isEmailExistWithProvider treats an empty list as no account.
                                emitter.onSuccess(signInMethodQueryResult.getSignInMethods());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Failures from this lookup are forwarded as they are, without the
                                // OnPurposeException mapping that executeError applies.
                                if (!emitter.isDisposed()) {
                                    BreadcrumbHelper.logError(TAG, "onFailure: ", e);
                                    emitter.onError(e);
                                }
                            }
                        });

            }
        });
    }

    @Override
    public Single<AccessToken> getAccessToken() {
        // Defaults to a forced refresh, so each call asks Firebase for a fresh ID token rather
        // than a cached one.
        return getAccessToken(true);
    }

    @Override
    public FirebaseUser getCurrentUser() {
        // Returns null when nobody is signed in; the synchronous form for callers that check for
        // null themselves.
        return getCurrentFirebaseAuth().getCurrentUser();
    }

    @Override
    public Single<FirebaseUser> getCurrentUserAsync() {
        // Turns a missing user into an error so every flow built on it (token, email update,
        // profile update, account removal) stops before touching a null user.
        return Single.create(emitter -> {
            final FirebaseUser currentUser = getCurrentUser();
            if (currentUser != null) {
                emitter.onSuccess(currentUser);
            } else {
                emitter.onError(new NullPointerException("Current Firebase User is null"));
            }
        });
    }

    @Override
    public Single<GoogleSignInAccount> getGoogleSignInAccount(final Task<GoogleSignInAccount> task) {
        Logger.debug(TAG, "getGoogleSignInAccount() called with: task = [" + task + "]");
        // Listeners are attached at subscription; if the Task has already finished, the matching
        // listener still fires, so a resolved Task emits at once.
        return Single.create(emitter -> task
                .addOnSuccessListener(googleSignInAccount -> {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(googleSignInAccount);
                    }
                })
                .addOnFailureListener(e -> {
                    if (!emitter.isDisposed()) {
                        BreadcrumbHelper.logError(TAG, "Google sign in failed", e);
                        emitter.onError(e);
                    }
                }));
    }

    @Override
    public GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    @Override
    public Single<Boolean> isEmailExistWithProvider(final String email) {
        // Maps the provider list to a flag: for example a result of ["password"] gives true, and
        // an empty list gives false.
        return fetchSignInMethodsForEmail(email)
                .flatMap(signInMethods -> Single.just(ListUtils.isNotEmpty(signInMethods)));
    }

    @Override
    public Completable removeAccount() {
        // Fails with the NullPointerException from getCurrentUserAsync when no user is signed in,
        // before any delete request is sent.
        return getCurrentUserAsync()
                .flatMapCompletable(firebaseUser -> Completable.create(emitter -> firebaseUser
                        .delete()
                        .addOnSuccessListener(aVoid -> emitter.onComplete())
                        .addOnFailureListener(e -> {
                            BreadcrumbHelper.logError(TAG, "onFailure: ", e);

                            // The callback lowers the report to INFO, and its boolean result
                            // decides whether Bugsnag sends the event, so sending depends on what
                            // CarbonApp.notifyBugsnagOnException returns.
                            Bugsnag.notify(e, event -> {
                                event.setSeverity(Severity.INFO);
                                return CarbonApp.getInstance().notifyBugsnagOnException();
                            });

                            // The failure is logged and reported before this check, so both happen
                            // even if the subscriber has already gone.
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        })));

    }

    @Override
    public void removeAuthStateListener(FirebaseAuth.AuthStateListener authStateListener) {
        // Mirrors addAuthStateListener: null is ignored, and a listener has to be removed from the
        // same FirebaseAuth singleton it was added to.
        if (authStateListener != null) {
            getCurrentFirebaseAuth().removeAuthStateListener(authStateListener);
        }
    }

    @Override
    public Completable resetPassword(final String email) {
        // Completes once Firebase accepts the reset request for the email; errors such as an
        // unknown address come back through the failure listener.
        return Completable.create(emitter -> getCurrentFirebaseAuth()
                .sendPasswordResetEmail(email)
                .addOnSuccessListener(aVoid -> emitter.onComplete())
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!emitter.isDisposed()) {
                            BreadcrumbHelper.logError(TAG, "onFailure: ", e);
                            emitter.onError(e);
                        }
                    }
                }));
    }

    @Override
    public Completable revokeAccessFromGooglePlus() {
        // Firebase sign-out runs synchronously before the Google revoke, so the Firebase session
        // is cleared even when revoking fails; the Completable's outcome follows the revoke Task
        // alone.
        return Completable.create(emitter -> {
            //Firebase sign out
            getCurrentFirebaseAuth().signOut();
            //Google revoke access
            googleSignInClient
                    .revokeAccess()
                    .addOnSuccessListener(aVoid -> emitter.onComplete())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter.isDisposed()) {
                                BreadcrumbHelper.logError(TAG, "onFailure: ", e);
                                emitter.onError(e);
                            }
                        }
                    });
        });
    }

    @Override
    public Single<AccessToken> signInFirebase(final String email, final String password) {
        // Signs in with email and password and then discards the AuthResult, replacing it through
        // flatMap with a force-refreshed AccessToken for the newly current user.
        return Single.create(emitter -> getCurrentFirebaseAuth()
                .signInWithEmailAndPassword(email, password)
                .addOnSuccessListener(authResult -> {
                    Logger.debug(TAG, "onSuccess() called with: authResult = [" + authResult + "]");
                    emitter.onSuccess(authResult);
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Routed through executeError, so a wrong password or unknown user reaches
                        // the subscriber as OnPurposeException.
                        executeError(e, emitter);
                    }
                }))
                .flatMap(ignored -> getAccessToken()
                );
    }

    @Override
    public Single<FirebaseUser> signInFirebaseWithAccount(final GoogleSignInAccount acct) {
        // acct.getId() runs when this method is called, so a null account throws here rather than
        // inside the returned stream.
        Logger.debug(TAG, "signInFirebaseWithAccount:" + acct.getId());
        return Single.create(new SingleOnSubscribe<AuthCredential>() {
            @Override
            public void subscribe(SingleEmitter<AuthCredential> emitter) throws Exception {
                // Only the Google ID token is used; the access token argument is null. The token
                // is there only when the sign-in options requested it, as getGoogleSignInOptions
                // does.
                final AuthCredential authCredential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
                emitter.onSuccess(authCredential);
            }
        })
                .flatMap(authCredential -> authWithCredential(authCredential)
                        .map(AuthResult::getUser));
    }

    @Override
    public Single<FirebaseUser> signInFirebaseWithData(final Intent data) {
        // Full Google path: the result intent is turned into an account, then into a credential,
        // and then into a Firebase user.
        Logger.debug(TAG, "signInFirebaseWithData() called with: data = [" + data + "]");
        return signInGoogleWithData(data)
                .flatMap(this::signInFirebaseWithAccount);
    }

    @Override
    public Single<GoogleSignInAccount> signInGoogleWithData(final Intent data) {
        // Two steps: first take the Task out of the intent, then wait for it to resolve to an
        // account or fail.
        return getGoogleSignInTask(data)
                .flatMap(this::getGoogleSignInAccount);
    }

    @Override
    public Single<FirebaseUser> signInWithCustomToken(final String customToken) {
        Logger.debug(TAG, "signInWithCustomToken() called");
        // Emits the FirebaseUser from the AuthResult rather than the whole result, unlike
        // authWithCredential.
        return Single.create(new SingleOnSubscribe<FirebaseUser>() {
            @Override
            public void subscribe(final SingleEmitter<FirebaseUser> emitter) throws Exception {
                Logger.debug(TAG, "subscribe() called with: emitter = [" + emitter + "]");
                getCurrentFirebaseAuth()
                        .signInWithCustomToken(customToken)
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                Logger.debug(TAG, "onSuccess() called with: authResult = [" + authResult + "]");
                                emitter.onSuccess(authResult.getUser());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                if (!emitter.isDisposed()) {
                                    BreadcrumbHelper.logError(TAG, "onFailure: ", e);
                                    emitter.onError(e);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public Completable signOutFromFirebase() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                // Any exception from sign-out is only logged, so the Completable always completes
                // and callers can chain later steps without handling a sign-out error.
                try {
                    getCurrentFirebaseAuth().signOut();
                } catch (Exception e) {
                    Logger.error(TAG, "subscribe: signOutFromFirebase", e);
                }
                emitter.onComplete();
            }
        });
    }

    @Override
    public Completable signOutFromGooglePlus() {
        // Same order as revokeAccessFromGooglePlus: Firebase is signed out first, and completion
        // waits only for the Google client's sign-out Task.
        return Completable.create(emitter -> {
            //Firebase sign out
            getCurrentFirebaseAuth().signOut();
            //Google sign out
            googleSignInClient
                    .signOut()
                    .addOnSuccessListener(aVoid -> emitter.onComplete())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter.isDisposed()) {
                                BreadcrumbHelper.logError(TAG, "onFailure: ", e);
                                emitter.onError(e);
                            }
                        }
                    });
        });
    }

    @Override
    public Single<AccessToken> signUpFirebase(final String email, final String password) {
        // Creating the account also signs the new user in with Firebase, which is why the
        // following getAccessToken finds a current user and builds its token.
        return Single.create(emitter -> getCurrentFirebaseAuth()
                .createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener(authResult -> {
                    Logger.debug(TAG, "onSuccessCalled() called with: authResult = [" + authResult + "]");
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(authResult);
                    }
                })
                .addOnFailureListener(e -> executeError(e, emitter)))
                .flatMap(ignored -> getAccessToken());
    }

    @Override
    public Completable updateAccessToken() {
        // Defaults to a forced refresh, the same as getAccessToken().
        return updateAccessToken(true);
    }

    @Override
    public Single<FirebaseUser> updateCurrentUserEmail(final String email) {
        // Requires a signed-in user; with none, the NullPointerException from getCurrentUserAsync
        // is emitted and no update is sent.
        return getCurrentUserAsync()
                .flatMap(firebaseUser -> Single.create(emitter -> firebaseUser
                        .updateEmail(email)
                        .addOnSuccessListener(aVoid -> {
                            Logger.debug(TAG, "onSuccess() called with: aVoid = [" + aVoid + "]");
                            // Emits a fresh read of the current user rather than the captured
                            // firebaseUser, so callers get whatever FirebaseAuth holds after the
                            // update.
                            emitter.onSuccess(getCurrentUser());
                        })
                        .addOnFailureListener(e -> {
                            BreadcrumbHelper.logError(TAG, "onFailure: ", e);
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        })));
    }

    /**
     * Copies the LinkedIn profile's name and picture onto the signed-in Firebase user and emits
     * the user once the update succeeds.
     */
    public Single<FirebaseUser> updateFirebaseUserWithLinkedIn(LinkedInUser model) {
        return getCurrentUserAsync()
                .flatMap(firebaseUser -> Single.create(emitter -> {
                    // The display name comes from a formatted string resource filled with the
                    // first and last name, and the picture URL becomes the profile photo URI.
                    UserProfileChangeRequest profileChangeRequest = new UserProfileChangeRequest.Builder()
                            .setDisplayName(ResourceHelper.getFormattedString(R.string.name_surname_holder, model.getFirstName(), model.getLastName()))
                            .setPhotoUri(Uri.parse(model.getPictureUrl()))
                            .build();
                    // Like updateCurrentUserEmail, success emits getCurrentUser() re-read after
                    // the update rather than the captured user.
                    firebaseUser.updateProfile(profileChangeRequest)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Logger.debug(TAG, "onSuccess() called with: aVoid = [" + aVoid + "]");
                                    emitter.onSuccess(getCurrentUser());
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    if (!emitter.isDisposed()) {
                                        BreadcrumbHelper.logError(TAG, "onFailure: ", e);
                                        emitter.onError(e);
                                    }
                                }
                            });

                }));
    }

    @Override
    public Single<AccessToken> getAccessToken(boolean forceRefresh) {
        // Needs a signed-in user, then asks that user for an ID token, refreshed from Firebase
        // when forceRefresh is true and possibly cached otherwise.
        return getCurrentUserAsync()
                .flatMap(firebaseUser -> Single.create(emitter -> firebaseUser
                        .getIdToken(forceRefresh)
                        .addOnSuccessListener(tokenResult -> {
                            Logger.debug(TAG, "getAccessToken onSuccess() called with: tokenResult = [" + tokenResult + "]");
                            // The uid is read again through getCurrentUser(), so if the user
                            // signed out after the token request this throws and the catch turns
                            // it into an error instead of a crash in the listener.
                            try {
                                String userId = getCurrentUser().getUid();
                                String token = tokenResult.getToken();
                                // Pairs the current user's uid with the raw ID token string, which
                                // updateAccessToken later passes to the session.
                                emitter.onSuccess(new AccessToken(userId, token));
                            } catch (Exception e) {
                                Logger.error(TAG, "getAccessToken: catch: ", e);
                                emitter.onError(e);
                            }
                        })
                        .addOnFailureListener(e -> {
                            if (!emitter.isDisposed()) {
                                BreadcrumbHelper.logError(TAG, "getAccessToken onFailure: ", e);
                                emitter.onError(e);
                            }
                        })));
    }

    @Override
    public Completable updateAccessToken(boolean forceRefresh) {
        Logger.debug(TAG, "updateAccessToken() called with: forceRefresh = [" + forceRefresh + "]");
        // Fetches a token with the given refresh mode, stores it in the session and then reloads
        // the session; the Completable finishes when loadSession finishes.
        return getAccessToken(forceRefresh)
                .flatMapCompletable(accessToken -> {
                    final String token = accessToken.getToken();
                    Logger.debug(TAG, "updateAccessToken token received");

                    final SessionManager sessionManager = SessionManager.getInstance();
                    // SessionManager.getInstance() can return null here, and that case becomes an
                    // error instead of storing the token.
                    if (sessionManager != null) {
                        sessionManager.setToken(token);
                        // The token is set before loadSession is subscribed, so the reload sees
                        // the new token.
                        return sessionManager.loadSession();
                    } else {
                        return Completable.error(new RuntimeException("updateAccessToken sessionManager is null"));
                    }
                });
    }
}
