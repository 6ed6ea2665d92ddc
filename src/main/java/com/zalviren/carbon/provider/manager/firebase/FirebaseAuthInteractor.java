/*
 * Declares Firebase and Google sign-in as RxJava calls: work that yields a value returns a Single,
 * work that only succeeds or fails returns a Completable, and reading the current user, the Google
 * client and listener registration are plain synchronous calls. The access-token reads and updates
 * each come in two forms, with and without a forceRefresh flag, and the current user is offered
 * both directly and as a Single. Sign-in methods differ by what they start from: an email and
 * password, a credential, a custom token, a Google account or the Intent a sign-in screen returns.
 */
package com.zalviren.carbon.provider.manager.firebase;

import android.content.Intent;

import com.zalviren.carbon.model.entity.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Signs the user in and out of Firebase (email/password, custom token, Google) and hands out the
 * Firebase id token the backend expects.
 */
public interface FirebaseAuthInteractor {

    /**
     * Pair with removeAuthStateListener, passing the same instance.
     */
    void addAuthStateListener(FirebaseAuth.AuthStateListener authStateListener);

    Single<AuthResult> authWithCredential(AuthCredential authCredential);

    Single<List<String>> fetchSignInMethodsForEmail(String email);

    Single<AccessToken> getAccessToken();

    Single<AccessToken> getAccessToken(boolean forceRefresh);

    FirebaseUser getCurrentUser();

    Single<FirebaseUser> getCurrentUserAsync();

    Single<GoogleSignInAccount> getGoogleSignInAccount(Task<GoogleSignInAccount> task);

    GoogleSignInClient getGoogleSignInClient();

    Single<Boolean> isEmailExistWithProvider(String email);

    Completable removeAccount();

    void removeAuthStateListener(FirebaseAuth.AuthStateListener authStateListener);

    Completable resetPassword(String email);

    Completable revokeAccessFromGooglePlus();

    Single<AccessToken> signInFirebase(String email, String password);

    Single<FirebaseUser> signInFirebaseWithAccount(GoogleSignInAccount acct);

    Single<FirebaseUser> signInFirebaseWithData(Intent data);

    Single<GoogleSignInAccount> signInGoogleWithData(Intent data);

    Single<FirebaseUser> signInWithCustomToken(String customToken);

    Completable signOutFromFirebase();

    Completable signOutFromGooglePlus();

    Single<AccessToken> signUpFirebase(String email, String password);

    Completable updateAccessToken();

    Completable updateAccessToken(boolean forceRefresh);

    Single<FirebaseUser> updateCurrentUserEmail(String email);
}
