/*
 * Drives the welcome screen's sign-in and sign-up for email, Google, Facebook, LinkedIn and SSO
 * accounts. Each provider method builds an Rx chain: get the provider account, ask
 * userInteractor.continueUser whether it is new, then hand the result to executeContinueResult.
 * That Boolean picks between updating a ghost user, which leads to the user info page, and a
 * Firebase sign-in that ends in executeUserLogin and the splash page. attachView must run before
 * any provider call, because it creates the lateinit Firebase and Facebook interactors, and it
 * also signs out of earlier sessions. Every subscription is registered through addDisposable.
 */
package com.zalviren.carbon.view.welcome

import android.content.Intent
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.FacebookUser
import com.zalviren.carbon.model.entity.LinkedInUser
import com.zalviren.carbon.model.entity.ProviderInfo
import com.zalviren.carbon.model.entity.SSOUser
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.model.event.FirebaseEmailEvent
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor
import com.facebook.internal.CallbackManagerImpl
import com.google.common.eventbus.Subscribe
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.OfflineErrorManager
import com.drarerex.frame.provider.utils.exception.OnPurposeException
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableCompletableObserver

class WelcomePresenterImpl(
        val sessionManager: SessionManager,
        val userInteractor: UserInteractor,
        val linkedInAuthInteractor: LinkedInAuthInteractor,
        val singleSignOnInteractor: SingleSignOnInteractor,
        val telemetry: CarbonTelemetryListener
) : BaseActivityPresenterImpl<WelcomeView>(), WelcomePresenter {

    // Both interactors are created when the view is attached
    private lateinit var facebookAuthInteractor: FacebookAuthInteractor

    /**
     * Accessing either lateinit field before attachView throws
     * UninitializedPropertyAccessException, so every sign-in path depends on the view having been
     * attached first.
     */
    private lateinit var firebaseAuthInteractor: FirebaseAuthInteractor

    @Subscribe
    @Synchronized
    internal fun handleFirebaseEmailEvent(firebaseEmailEvent: FirebaseEmailEvent) {
        // A sign-up does not touch Firebase here; the password is carried in ProviderInfo to the
        // user info page, and the third argument is null.
        if (firebaseEmailEvent.isSignUp) {
            view.goToUserInfoPage(ProviderInfo(EmailAuthProvider.PROVIDER_ID, firebaseEmailEvent.password, null))
        } else {
            // For an existing account, Firebase sign-in must succeed before the backend login
            // starts, because executeUserLogin needs the Firebase token.
            val completable = firebaseAuthInteractor.signInFirebase(
                    firebaseEmailEvent.email, firebaseEmailEvent.password
            )
                    .flatMapCompletable {
                        executeUserLogin(it.token, EmailAuthProvider.PROVIDER_ID)
                    }

            addDisposable(checkLogin(completable))
        }
    }

    /**
     * Subscribes a login Completable and navigates to the splash page only when the whole chain
     * completes; on an error the splash page is never opened.
     */
    private fun checkLogin(completable: Completable): DisposableCompletableObserver {
        return completable.subscribeWith(object : WorkerDisposableCompletableObserver(view, true) {
            override fun onComplete() {
                super.onComplete()
                view.goToSplashPage()
            }
        })
    }

    /**
     * Only the Facebook login request code is forwarded to the Facebook callback manager; every
     * other request code is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())
            facebookAuthInteractor.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override val googleSignInIntent: Intent
        get() = firebaseAuthInteractor.googleSignInClient.signInIntent

    override fun signInGoogleWithData(data: Intent?) {
        // Any failure while reading the Google account is replaced by a user-facing
        // OnPurposeException. Errors raised later by continueUser are not wrapped this way.
        val signGoogleObservable = firebaseAuthInteractor.signInGoogleWithData(data)
                .onErrorResumeNext { Single.error(getProviderLoginError(it, GoogleAuthProvider.PROVIDER_ID)) }
                .flatMap<Pair<Boolean, ProviderInfo>> { account ->
                    return@flatMap userInteractor.continueUser(account.email, GoogleAuthProvider.PROVIDER_ID, account.id)
                            .flatMap<Pair<Boolean, ProviderInfo>> {
                                // The Google account itself is kept in ProviderInfo so that
                                // executeProviderLogin or executeProviderSignUp can reuse it
                                // without signing in again.
                                val providerInfo = ProviderInfo(
                                        account,
                                        account.id
                                )
                                return@flatMap Single.just(Pair(it, providerInfo))
                            }
                }

        val continueGoogleObserver = object : WorkerDisposableSingleObserver<Pair<Boolean, ProviderInfo>>(view, false) {
            override fun onSuccess(result: Pair<Boolean, ProviderInfo>) {
                super.onSuccess(result)
                val isSignUp = result.first
                val providerInfo = result.second
                // The first element is continueUser's Boolean, and true selects the sign-up path.
                executeContinueResult(isSignUp, providerInfo)
            }
        }

        addDisposable(signGoogleObservable.subscribeWith(continueGoogleObserver))
    }

    override fun signInWithFacebook() {
        // The Facebook login result feeds the Graph user lookup. The user's email and uid then
        // feed continueUser, so each step waits for the one before it.
        val signInFacebookObservable = facebookAuthInteractor.facebookLogin(view.selfActivity)
                .onErrorResumeNext { Single.error(getProviderLoginError(it, FacebookAuthProvider.PROVIDER_ID)) }
                .flatMap { loginResult ->
                    return@flatMap facebookAuthInteractor.retrieveGraphUser(loginResult)
                            .flatMap { user ->
                                userInteractor.continueUser(user.email, FacebookAuthProvider.PROVIDER_ID, user.uid)
                                        .flatMap<Triple<Boolean, ProviderInfo, FacebookUser>> {
                                            val providerInfo = ProviderInfo(
                                                    loginResult,
                                                    user.uid
                                            )
                                            // The FacebookUser is passed along because only the
                                            // sign-up path needs it, for
                                            // updateGhostUserWithFacebook.
                                            return@flatMap Single.just(Triple(it, providerInfo, user))
                                        }
                            }
                }

        val continueFacebookObserver = object : WorkerDisposableSingleObserver<Triple<Boolean, ProviderInfo, FacebookUser>>(view, false) {
            override fun onSuccess(result: Triple<Boolean, ProviderInfo, FacebookUser>) {
                super.onSuccess(result)
                val isSignUp = result.first
                val providerInfo = result.second
                val facebookUser = result.third
                executeContinueResult(isSignUp, providerInfo, facebookUser = facebookUser)
            }
        }

        addDisposable(signInFacebookObservable.subscribeWith(continueFacebookObserver))
    }

    override fun signInWithLinkedIn() {
        // LinkedIn calls continueUser first and then loginWithCustom with the current LinkedIn
        // access token. The token returned by loginWithCustom becomes the custom token that
        // Firebase uses later.
        val signInLinkedInObservable = linkedInAuthInteractor.login()
                .onErrorResumeNext { Single.error(getProviderLoginError(it, "linkedin.com")) }
                .flatMap { linkedInUser ->
                    return@flatMap userInteractor.continueUser(
                            linkedInUser.email, "linkedin.com", linkedInUser.uid
                    )
                            .flatMap {
                                userInteractor
                                        .loginWithCustom(
                                                linkedInUser.uid,
                                                linkedInUser.email,
                                                "linkedin",
                                                linkedInAuthInteractor.currentAccessToken
                                        )
                                        .flatMap<Triple<Boolean, ProviderInfo, LinkedInUser>> { token ->
                                            val providerInfo = ProviderInfo(
                                                    "linkedin.com",
                                                    token,
                                                    linkedInUser.uid
                                            )
                                            // Here `it` is still continueUser's Boolean from the
                                            // outer lambda, because the inner lambda names its
                                            // value `token`.
                                            Single.just(Triple(it, providerInfo, linkedInUser))
                                        }
                            }
                }

        val continueLinkedInObserver = object : WorkerDisposableSingleObserver<Triple<Boolean, ProviderInfo, LinkedInUser>>(view, false) {
            override fun onSuccess(result: Triple<Boolean, ProviderInfo, LinkedInUser>) {
                super.onSuccess(result)
                val isSignUp = result.first
                val providerInfo = result.second
                val linkedInUser = result.third
                executeContinueResult(isSignUp, providerInfo, linkedInUser = linkedInUser)
            }
        }

        addDisposable(signInLinkedInObservable.subscribeWith(continueLinkedInObserver))
    }

    override fun signInWithSso() {
        // SSO uses the reverse order of LinkedIn: loginWithSSO runs first, and its token is kept
        // as `it` while continueUser decides between sign-up and login.
        val signInSsoObservable = singleSignOnInteractor.ssoUser
                .onErrorResumeNext { Single.error(getProviderLoginError(it, "sso")) }
                .flatMap { ssoUser ->
                    return@flatMap userInteractor
                            .loginWithSSO(ssoUser.uid, ssoUser.email, ssoUser.idToken)
                            .flatMap {
                                userInteractor.continueUser(ssoUser.email, "sso", ssoUser.uid)
                                        .flatMap<Triple<Boolean, ProviderInfo, SSOUser>> { continueResult ->
                                            val providerInfo = ProviderInfo(
                                                    "sso",
                                                    it,
                                                    ssoUser.uid
                                            )
                                            // The SSOUser is carried to the sign-up path for
                                            // updateGhostUserWithSSO.
                                            Single.just(Triple(continueResult, providerInfo, ssoUser))
                                        }
                            }
                }

        val continueSsoUserObserver = object : WorkerDisposableSingleObserver<Triple<Boolean, ProviderInfo, SSOUser>>(view, false) {
            override fun onSuccess(result: Triple<Boolean, ProviderInfo, SSOUser>) {
                super.onSuccess(result)
                val isSignUp = result.first
                val providerInfo = result.second
                val ssoUser = result.third
                executeContinueResult(isSignUp, providerInfo, ssoUser = ssoUser)
            }
        }

        addDisposable(signInSsoObservable.subscribeWith(continueSsoUserObserver))
    }

    /**
     * Email only checks whether the account is new; the password page then raises a
     * FirebaseEmailEvent that handleFirebaseEmailEvent handles.
     */
    override fun signInWithEmail(email: String) {
        val continueEmailObserver = object : WorkerDisposableSingleObserver<Boolean>(view, true) {
            override fun onSuccess(isSignUp: Boolean) {
                super.onSuccess(isSignUp)
                view.goToPasswordPage(isSignUp)
            }
        }

        // Email has no provider uid yet, so null is passed as the third argument.
        val continueSinglePassword = userInteractor.continueUser(email, EmailAuthProvider.PROVIDER_ID, null)

        addDisposable(continueSinglePassword.subscribeWith(continueEmailObserver))
    }

    /**
     * The three user arguments are optional, and each provider path fills at most one of them.
     * Google fills none, because its account travels inside ProviderInfo.
     */
    private fun executeContinueResult(
            isSignUp: Boolean, providerInfo: ProviderInfo, facebookUser: FacebookUser? = null,
            linkedInUser: LinkedInUser? = null, ssoUser: SSOUser? = null
    ) {
        if (isSignUp) {
            executeProviderSignUp(providerInfo, facebookUser, linkedInUser, ssoUser)
        } else {
            executeProviderLogin(providerInfo)
        }
    }

    /**
     * The content state is shown synchronously, before any network work. For example,
     * "linkedin.com" signs in to Firebase with the custom token stored in commonProviderInfo,
     * fetches a fresh access token, then logs in to the backend.
     */
    private fun executeProviderLogin(providerInfo: ProviderInfo) {
        view.onContentState()
        val addGoogleSingle = when (providerInfo.providerType) {
            GoogleAuthProvider.PROVIDER_ID ->
                firebaseAuthInteractor.signInFirebaseWithAccount(providerInfo.googleSignInAccount)
            FacebookAuthProvider.PROVIDER_ID ->
                facebookAuthInteractor.firebaseLogin(providerInfo.loginResult)
            "sso" ->
                firebaseAuthInteractor.signInWithCustomToken(providerInfo.commonProviderInfo)
            "linkedin.com" ->
                firebaseAuthInteractor.signInWithCustomToken(providerInfo.commonProviderInfo)
            else -> Single.error(RuntimeException("Unknown Provider Type"))
        }

        // A new Firebase access token is requested after the provider sign-in, so the backend
        // receives a token for the account that just signed in.
        val firebaseLoginCompletable = addGoogleSingle
                .flatMap { firebaseAuthInteractor.getAccessToken() }
                .flatMapCompletable { executeUserLogin(it.token, providerInfo.providerType) }

        addDisposable(checkLogin(firebaseLoginCompletable))
    }

    /**
     * Sign-up updates the ghost user with the provider's profile before the user info page opens.
     * If the update fails, onSuccess is not called and navigation does not happen.
     */
    private fun executeProviderSignUp(
            providerInfo: ProviderInfo, facebookUser: FacebookUser?, linkedInUser: LinkedInUser?, ssoUser: SSOUser?
    ) {
        val providerSingle = when (providerInfo.providerType) {
            GoogleAuthProvider.PROVIDER_ID ->
                userInteractor.updateGhostUserWithGoogle(providerInfo.googleSignInAccount)
            FacebookAuthProvider.PROVIDER_ID ->
                userInteractor.updateGhostUserWithFacebook(facebookUser)
            "sso" ->
                userInteractor.updateGhostUserWithSSO(ssoUser)
            "linkedin.com" ->
                userInteractor.updateGhostUserWithLinkedIn(linkedInUser)
            else -> Single.error(RuntimeException("Unknown Provider Type"))
        }

        val providerSignUpObserver = object : WorkerDisposableSingleObserver<User>(view, true) {
            override fun onSuccess(user: User) {
                super.onSuccess(user)
                view.goToUserInfoPage(providerInfo)
            }
        }

        addDisposable(providerSingle.subscribeWith(providerSignUpObserver))
    }

    /**
     * The steps run strictly in order: backend login with the Firebase token, store the returned
     * user, load the session, then record the login in telemetry. Any failure stops the remaining
     * steps, so telemetry records only logins whose session has loaded.
     */
    private fun executeUserLogin(token: String, providerType: String): Completable {
        return userInteractor.login(token)
                .flatMap<User> { sessionManager.setUserAsync(it.user) }
                .flatMapCompletable { sessionManager.loadSession() }
                .andThen(telemetry.trackLogin(providerType))
    }

    /**
     * Offline errors get the no-connection message. Every other error gets a message naming the
     * provider, for example "linkedin.com" gives the provider error string formatted with
     * "LinkedIn".
     */
    private fun getProviderLoginError(throwable: Throwable, providerType: String): Throwable {
        return OnPurposeException(
                if (OfflineErrorManager.isOfflineError(throwable))
                    ResourceHelper.getString(R.string.error_no_connection)
                else getProviderLoginErrorMessage(providerType)
        )
    }

    /**
     * Only the four provider types used in this presenter are mapped; any other value throws
     * instead of returning a message.
     */
    private fun getProviderLoginErrorMessage(providerType: String): String {
        return when (providerType) {
            GoogleAuthProvider.PROVIDER_ID ->
                ResourceHelper.getFormattedString(R.string.retrieving_from_provider_error, "Google")
            FacebookAuthProvider.PROVIDER_ID ->
                ResourceHelper.getFormattedString(R.string.retrieving_from_provider_error, "Facebook")
            "sso" ->
                ResourceHelper.getFormattedString(R.string.retrieving_from_provider_error, "SSO")
            "linkedin.com" ->
                ResourceHelper.getFormattedString(R.string.retrieving_from_provider_error, "LinkedIn")
            else -> throw RuntimeException("Unknown Provider Type")
        }
    }

    /**
     * The order matters: the Facebook interactor is built on the Firebase interactor, so
     * setUpGoogleClient must run before setUpFacebookClient.
     */
    override fun attachView(view: WelcomeView?, compositeDisposable: CompositeDisposable?) {
        super.attachView(view, compositeDisposable)
        setUpGoogleClient()
        setUpFacebookClient()
        setupLinkedInClient()
    }

    private fun setUpGoogleClient() {
        // The Firebase interactor is bound to the current activity, so it is rebuilt on every
        // attach.
        firebaseAuthInteractor = FirebaseAuthInteractorImpl(view.selfActivity)
        // Signing out of Google on each attach means the next Google sign-in starts without a
        // cached account.
        signOutFromGoogle()
    }

    private fun setUpFacebookClient() {
        facebookAuthInteractor = FacebookAuthInteractorImpl(firebaseAuthInteractor)
        // The Facebook logout is synchronous, so no earlier Facebook session is left when
        // attachView returns.
        facebookAuthInteractor.logoutSync()
    }

    private fun setupLinkedInClient() {
        // The LinkedIn logout runs asynchronously and is tracked with the other disposables, so it
        // can still be pending when a LinkedIn login starts.
        addDisposable(linkedInAuthInteractor.logout().subscribeWith(FrameCompletableObserver()))
    }

    private fun signOutFromGoogle() {
        addDisposable(firebaseAuthInteractor.signOutFromGooglePlus().subscribeWith(FrameCompletableObserver()))
    }
}
