/*
 * Runs the settings screen's logout, account deletion, app-review submission and the activity
 * results needed by Facebook and Google sign-in. To delete an account, it re-signs the user in
 * with whichever provider Firebase lists for the session email and checks that the signed-in email
 * matches. It then removes the Firebase account, deletes the user on the server and clears the
 * session. The Firebase and Facebook interactors are built in attachView from the attached view,
 * so methods using them need attachView to have run. The Google branch stores a SingleEmitter that
 * signInGoogleWithData completes later.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.FrameReviewManager;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.Objects;

public class SettingsPresenterImpl
        extends BaseToolbarFragmentPresenterImpl<SettingsView>
        implements SettingsPresenter {

    /**
     * These come from the constructor. reviewManager and telemetry are used only as arguments to
     * SessionManager.clearSessionTask.
     */
    private final SessionManager sessionManager;
    private final UserInteractor userInteractor;
    private final LinkedInAuthInteractor linkedInAuthInteractor;
    private final EventInteractor eventInteractor;
    private final CarbonReviewManager reviewManager;
    private final CarbonTelemetryListener telemetry;

    /**
     * Built in setUpGoogleClient from the view's activity, so it is null until attachView runs.
     */
    private FirebaseAuthInteractor firebaseAuthInteractor;
    /**
     * Holds the Google branch's emitter from launching the sign-in intent until
     * signInGoogleWithData gets the result. Each Google re-authentication replaces it.
     */
    private SingleEmitter<String> googleSignInEmitter;
    /**
     * Built in setUpFacebookClient on top of firebaseAuthInteractor.
     */
    private FacebookAuthInteractor facebookAuthInteractor;

    public SettingsPresenterImpl(SessionManager sessionManager, UserInteractor userInteractor, LinkedInAuthInteractor linkedInAuthInteractor, EventInteractor eventInteractor, CarbonReviewManager reviewManager, CarbonTelemetryListener telemetry) {
        this.sessionManager = sessionManager;
        this.userInteractor = userInteractor;
        this.linkedInAuthInteractor = linkedInAuthInteractor;
        this.eventInteractor = eventInteractor;
        this.reviewManager = reviewManager;
        this.telemetry = telemetry;
    }

    @Override
    public synchronized void checkDelete() {
        final User user = sessionManager.getUser();

        // With no session user there is no email to verify, so the call becomes a plain logout.
        if (user == null) {
            logout();
            return;
        }

        final String email = user.getEmail();

        // The auth-state listener is switched off before any sign-in. Every error path switches it
        // back on in onErrorResumeNext. The success path leaves it off here and goes on to
        // deleteAccount.
        addDisposable(
                SessionManager.fireUpdateFirebaseAuthStateListenerEvent(eventBusManager, false)// disable FirebaseAuthStateListener
                        .andThen(firebaseAuthInteractor.fetchSignInMethodsForEmail(email))
                        .flatMap(providers -> {
                            Logger.debug(TAG, "providers: " + Arrays.toString(providers.toArray()));

                            // Providers are checked in this order: password, facebook.com,
                            // google.com. Anything else, including an empty list, takes the
                            // LinkedIn branch. For example, [google.com, password] takes the
                            // password branch because that check comes first. Each branch must
                            // yield the email the user actually signed in with.
                            if (providers.contains("password")) {
                                // Signs in with the session email and the password the view
                                // collects, so on success it yields that same email and the match
                                // check passes.
                                return view.getPasswordFromUser()
                                        .flatMap(password -> firebaseAuthInteractor.signInFirebase(email, password))
                                        .map(authResult -> email);

                            } else if (providers.contains("facebook.com")) {
                                // Logging out of Facebook first forces a fresh login. A Firebase
                                // user without an email fails requireNonNull with a
                                // NullPointerException, which onError reports as the correct-email
                                // message.
                                return facebookAuthInteractor.logout()
                                        .andThen(facebookAuthInteractor.login(view.getSelf()))
                                        .flatMap(firebaseUser -> Single.just(Objects.requireNonNull(firebaseUser.getEmail())));

                            } else if (providers.contains("google.com")) {
                                // This Single does not finish here. It waits until
                                // signInGoogleWithData calls the stored emitter after the view
                                // passes back the sign-in intent's result.
                                return firebaseAuthInteractor.signOutFromGooglePlus()
                                        .andThen(Single.create(emitter -> {
                                            googleSignInEmitter = emitter;
                                            view.signInGooglePlus(firebaseAuthInteractor.getGoogleSignInClient().getSignInIntent());
                                        }));

                            } else { // LinkedIn
                                view.onContentState();
                                return linkedInAuthInteractor.logout()
                                        .andThen(linkedInAuthInteractor.login())
                                        .flatMap(linkedInUser -> {// exchange the LinkedIn token for a Firebase custom token
                                            // The LinkedIn email is captured before the
                                            // custom-token sign-in. That email, not the Firebase
                                            // user's, is what the match check compares.
                                            final String loggedInEmail = linkedInUser.getEmail();

                                            return userInteractor.loginWithCustom(
                                                    linkedInUser.getUid(),
                                                    loggedInEmail,
                                                    "linkedin",
                                                    linkedInAuthInteractor.getCurrentAccessToken())
                                                    .flatMap(token -> firebaseAuthInteractor.signInWithCustomToken(token))
                                                    .flatMap(firebaseUser1 -> Single.just(loggedInEmail));
                                        });
                            }
                        })
                        .flatMapCompletable(loggedInEmail -> Completable.create(e -> {
                            Logger.debug(TAG, "loggedInEmail: " + loggedInEmail);
                            view.onLoadMoreState();

                            if (email.equals(loggedInEmail)) {
                                e.onComplete();
                            } else {
                                e.onError(new NullPointerException());
                            }
                        }))
                        .andThen(firebaseAuthInteractor.removeAccount())
                        .onErrorResumeNext(e ->
                                SessionManager.fireUpdateFirebaseAuthStateListenerEvent(eventBusManager, true)// unlock/enable FirebaseAuthStateListener
                                        .andThen(Completable.error(e)))
                        .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                deleteAccount();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                // The base onError runs first, then the message is chosen by error
                                // type. OnPurposeException uses its own message and invalid
                                // credentials use the localized Firebase text.
                                // NullPointerException and ApiException show the correct-email
                                // text with the session email, and anything else shows a generic
                                // retry string.
                                final String message;
                                if (e instanceof OnPurposeException) {
                                    message = e.getMessage();
                                } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                                    message = e.getLocalizedMessage();
                                } else if (e instanceof NullPointerException || e instanceof ApiException) {
                                    message = ResourceHelper.getFormattedString(R.string.settings_delete_account_correct_email_error, email);
                                } else {
                                    message = ResourceHelper.getString(R.string.please_try_again);
                                }
                                SettingsPresenterImpl.this.view.showSnackbarError(message);
                            }
                        })
        );
    }

    /**
     * Shared by logout and deleteAccount, so both end with the same session teardown.
     */
    private Completable executeClearSession() {
        return SessionManager.clearSessionTask(
                firebaseAuthInteractor,
                eventBusManager,
                reviewManager,
                sessionManager,
                telemetry);
    }

    @Override
    public void logout() {
        Logger.debug(TAG, "logout() called");

        // Server logout runs before the local session is cleared. If it fails, andThen never
        // subscribes the clearing step and goToSplash is not reached. observeOn moves completion
        // to the main thread for navigation.
        addDisposable(
                userInteractor.logout()
                        .andThen(executeClearSession())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // An exception from goToSplash is logged instead of being passed
                                // to the observer.
                                try {
                                    SettingsPresenterImpl.this.view.goToSplash();
                                } catch (Exception e) {
                                    Logger.error(TAG, "logout: onComplete: ", e);
                                }
                            }
                        })
        );
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only the Facebook login request code is forwarded to the callback manager, and all other
        // results are ignored here. The Google result comes in through signInGoogleWithData
        // instead.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            facebookAuthInteractor.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void sendAppReview(final boolean positiveResponse, final String content) {
        // The timestamp is in seconds and is taken before the request is sent.
        final long now = DateHelper.nowSeconds();
        addDisposable(eventInteractor.sendAppReview(positiveResponse, content, "rate-us", now)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // openGooglePlayStore is called only for a positive response, and only
                        // after the review was sent successfully.
                        if (positiveResponse) {
                            FrameReviewManager.openGooglePlayStore();
                        }
                    }
                }));
    }

    @Override
    public void signInGoogleWithData(Intent data) {
        addDisposable(
                firebaseAuthInteractor.signInFirebaseWithData(data)
                        .subscribeWith(new WorkerDisposableSingleObserver<FirebaseUser>(view, false, false) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Results are dropped if the checkDelete chain holding this
                                // emitter has already been disposed.
                                if (!googleSignInEmitter.isDisposed()) {
                                    googleSignInEmitter.onError(e);
                                }
                            }

                            @Override
                            public void onSuccess(@NonNull FirebaseUser firebaseUser) {
                                super.onSuccess(firebaseUser);
                                if (!googleSignInEmitter.isDisposed()) {
                                    // A Firebase user without an email makes requireNonNull throw
                                    // instead of emitting.
                                    googleSignInEmitter.onSuccess(Objects.requireNonNull(firebaseUser.getEmail()));
                                }
                            }
                        }));
    }

    private synchronized void deleteAccount() {
        Logger.debug(TAG, "deleteAccount() called");
        // The user id is read from the session while the chain is built, before clearing runs. The
        // server user is deleted before the session is cleared, and a failed deletion skips
        // clearing and navigation.
        addDisposable(userInteractor.deleteUser(sessionManager.getUser().getId())
                .andThen(executeClearSession())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            // An exception from goToSplash is only logged.
                            SettingsPresenterImpl.this.view.goToSplash();
                        } catch (Exception e) {
                            Logger.error(TAG, "deleteAccount: onComplete: ", e);
                        }
                    }
                }));
    }

    private void setUpGoogleClient() {
        // Needs the attached view's activity, which is why it runs in attachView and not in the
        // constructor.
        firebaseAuthInteractor = new FirebaseAuthInteractorImpl(view.getBaseActivity());
    }

    private void setUpFacebookClient() {
        // Wraps the Firebase interactor, so setUpGoogleClient must run first.
        facebookAuthInteractor = new FacebookAuthInteractorImpl(firebaseAuthInteractor);
    }

    @Override
    public void attachView(SettingsView view, CompositeDisposable compositeDisposable) {
        // The base attach runs first so the view field these setups read is in place. Google setup
        // comes before Facebook because the Facebook interactor takes the Firebase one.
        super.attachView(view, compositeDisposable);
        setUpGoogleClient();
        setUpFacebookClient();
    }
}
