/*
 * Drives a user-profile screen by loading the stored session user into the view, letting the user
 * set a photo and saving the edited profile. A photo comes from the image picker, from Facebook or
 * from LinkedIn. Picked images are uploaded to FileStack, resized and compressed there, and the
 * resulting URL goes to the view. Submitting either signs up, which is a Firebase sign-in for the
 * chosen provider followed by backend user creation, session storage and signup tracking, or
 * updates an existing user. attachView must run first, because it creates the Firebase interactor
 * and then the Facebook interactor built from it, and most methods rely on both.
 */
package com.zalviren.carbon.view.welcome.info

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.AccessToken
import com.zalviren.carbon.model.entity.FacebookUser
import com.zalviren.carbon.model.entity.ProviderInfo
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor
import com.zalviren.carbon.provider.utils.FileStackUtil
import com.facebook.internal.CallbackManagerImpl
import com.filestack.FileLink
import com.filestack.StorageOptions
import com.filestack.transforms.tasks.CompressTask
import com.filestack.transforms.ImageTransformTask
import com.google.firebase.auth.FirebaseUser
import com.drarerex.frame.provider.helper.PermissionHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import com.drarerex.imagepicker.PickerBuilder

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Every public action runs as an Rx chain whose disposable is registered through addDisposable.
 */
class UserInfoFragmentPresenterImpl(
    val sessionManager: SessionManager,
    val userInteractor: UserInteractor,
    val linkedInAuthInteractor: LinkedInAuthInteractor,
    val telemetry: CarbonTelemetryListener
) : BaseToolbarFragmentPresenterImpl<UserInfoFragmentView>(), UserInfoFragmentPresenter {
    /**
     * Sends each image returned by the picker straight into the FileStack upload.
     */
    private val onImageReceivedListener = object : PickerBuilder.OnImageReceivedListener{
            override fun onImageReceived(imageUri: Uri) {
                uploadFileToFileStack(imageUri)
            } }
    /**
     * Passes a refused picker permission to PermissionHelper along with the host activity.
     */
    private val onPermissionRefusedListener = object : PickerBuilder.OnPermissionRefusedListener {
            override fun onPermissionRefused() {
                PermissionHelper.handlePermissionRefused(view.self.baseActivity)
            } }

    /**
     * Assigned in attachView through setUpGoogleClient. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAuthInteractor: FirebaseAuthInteractor
    /**
     * Built from firebaseAuthInteractor, so it can only be assigned after that field is set.
     */
    private lateinit var facebookAuthInteractor: FacebookAuthInteractor

    /**
     * Starts from the stored session user passed through ListUtils.copyObject and overwrites only
     * the eight profile fields listed below with values from newUser. Every other field, such as
     * email, keeps its stored value, and signInToFirebase later reads email from that stored
     * value.
     */
    private fun initUser(newUser: User): Single<User> {
        return sessionManager.userAsync
            .flatMap { Single.just(ListUtils.copyObject(it, User::class.java)) }
            .flatMap {
                it.apply {
                    pictureUrl = newUser.pictureUrl
                    firstName = newUser.firstName
                    lastName = newUser.lastName
                    title = newUser.title
                    company = newUser.company
                    bio = newUser.bio
                    placeId = newUser.placeId
                    placeAddress = newUser.placeAddress
                }
                Single.just(it)
            }
    }

    /**
     * Fill User information
     */
    private fun prepareView(user: User? = null) {
        // user is null when attachView could not read the session user. The view then leaves its
        // content state regardless.
        view.fillUserInfo(user)
        view.onContentState()
    }

    /** Sets up facebook client.*/
    private fun setUpFacebookClient() {
        // Depends on setUpGoogleClient having run first, which attachView ensures by calling the
        // two in that order.
        facebookAuthInteractor = FacebookAuthInteractorImpl(firebaseAuthInteractor)
    }

    /** Sets up Google client.*/
    private fun setUpGoogleClient() {
        firebaseAuthInteractor = FirebaseAuthInteractorImpl(view.self.baseActivity)
    }

    /** Sign in to Firebase.*/
    private fun signInToFirebase(user: User, providerInfo: ProviderInfo): Single<AccessToken> {
        val single: Single<AccessToken>
        // The "password" provider signs up with email plus commonProviderInfo, which yields the
        // AccessToken directly and skips the email update below.
        if ("password" == providerInfo.providerType) {
            single = firebaseAuthInteractor.signUpFirebase(
                user.email,
                providerInfo.commonProviderInfo
            )
        } else {
            val authSingle: Single<FirebaseUser>
            val providerType: String? = providerInfo.providerType
            // Both "linkedin.com" and "sso" sign in with a custom token taken from
            // commonProviderInfo. Any other type becomes an error Single, so the whole sign-up
            // chain ends in the observer's onError.
            authSingle = when {
                "google.com" == providerType -> firebaseAuthInteractor.signInFirebaseWithAccount(
                    providerInfo.googleSignInAccount
                )
                "facebook.com" == providerType -> facebookAuthInteractor.firebaseLogin(
                    providerInfo.loginResult
                )
                "linkedin.com" == providerType -> firebaseAuthInteractor.signInWithCustomToken(
                    providerInfo.commonProviderInfo
                )
                "sso" == providerType -> firebaseAuthInteractor.signInWithCustomToken(
                    providerInfo.commonProviderInfo
                )
                else -> Single.error(RuntimeException("Unknown Provider Type"))
            }
            // After sign-in, a non-empty user email is written to the current Firebase user. The
            // FirebaseUser result is then discarded in favour of the access token.
            single = authSingle
                .flatMap { firebaseUser ->
                    if (TextUtilsFrame.isStringNotEmpty(user.email)) {
                        firebaseAuthInteractor.updateCurrentUserEmail(user.email)
                    } else Single.just(firebaseUser)
                }
                .flatMap { firebaseAuthInteractor.accessToken }
        }
        return single
    }

    override fun chooseFromLibrary() {
        startPickerBuilder(0)
    }

    override fun continueSignUp(newUser: User, providerInfo: ProviderInfo) {
        // Each step runs only if the previous one succeeded. The merged user gets the Firebase
        // token, the backend creates the user, and the returned user is saved to the session. The
        // session is then reloaded and signup is tracked. The tracking Completable is created
        // while the chain is built but only subscribed after loadSession completes.
        val disposable: Completable = initUser(newUser)
            .flatMap { user -> signInToFirebase(user, providerInfo)
                .flatMap { accessToken ->
                    user.token = accessToken.token
                    userInteractor.createUser(user, providerInfo)
                } }
            .flatMap { sessionManager.setUserAsync(it.user) }
            .flatMapCompletable { sessionManager.loadSession() }
            .andThen(telemetry.trackSignupAsync(providerInfo.providerType))
        // Navigation to the splash screen happens only after the whole chain, including tracking,
        // has completed.
        addDisposable(disposable.subscribeWith(object: WorkerDisposableCompletableObserver(view, true) {
            override fun onComplete() {
                super.onComplete()
                view.goToSplash()
            }
        }))
    }

    /**
     * Only the Facebook login request code is forwarded to the Facebook callback manager. All
     * other results are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() -> facebookAuthInteractor.callbackManager.onActivityResult(requestCode, resultCode, data)
            else -> {
            }
        }
    }

    override fun retrieveFromFacebook() {
        // Facebook login is used only to fetch the profile picture. On success just the photo URL
        // is set. On failure a snackbar names the provider.
        addDisposable(facebookAuthInteractor
            .loginInternal(view.self)
            .subscribeWith(object : WorkerDisposableSingleObserver<FacebookUser>(view, true, false) {
                override fun onSuccess(user: FacebookUser) {
                    super.onSuccess(user)
                    view.setPhotoUrl(user.pictureUrl)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showSnackbarError(ResourceHelper.getFormattedStringById(R.string.retrieving_from_provider_error, "Facebook"))
                }
            }))
    }

    override fun retrieveFromLinkedIn() {
        // Logs out of LinkedIn before retrievePhoto, so the photo request always starts from a
        // logged-out state.
        addDisposable(linkedInAuthInteractor
            .logout()
            .andThen(linkedInAuthInteractor.retrievePhoto())
            .subscribeWith(object : WorkerDisposableSingleObserver<String>(view, true, false) {
                override fun onSuccess(pictureUrl: String) {
                    super.onSuccess(pictureUrl)
                    view.setPhotoUrl(pictureUrl)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showSnackbarError(ResourceHelper.getFormattedStringById(R.string.retrieving_from_provider_error, "LinkedIn"))
                }
            }))
    }

    override fun takePhoto() {
        startPickerBuilder(1)
    }

    override fun update(newUser: User) {
        // The merged user is sent to the backend, and the user it returns is stored in the session
        // and identified to telemetry. Only then is the session reloaded. Unlike sign-up,
        // telemetry here runs before loadSession.
        val disposable = initUser(newUser)
            .flatMap { user ->
                userInteractor.updateUser(user)
            }
            .flatMap { user -> sessionManager.setUserAsync(user) }
            .flatMapCompletable { user -> telemetry.identifyAsync(user) }
            .andThen(sessionManager.loadSession())
        // On completion the screen goes back instead of restarting at the splash screen.
        addDisposable(disposable.subscribeWith(object : WorkerDisposableCompletableObserver(view, true) {
            override fun onComplete() {
                super.onComplete()
                view.goBack()
            }
        }))
    }

    override fun attachView(view: UserInfoFragmentView, compositeDisposable: CompositeDisposable) {
        super.attachView(view, compositeDisposable)
        // Fills the form from the session user. If that read fails, prepareView still runs with
        // null so the view reaches its content state.
        addDisposable(sessionManager.userAsync.subscribeWith(object : WorkerDisposableSingleObserver<User>(view, false, false) {
            override fun onSuccess(user: User) {
                super.onSuccess(user)
                prepareView(user)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                prepareView()
            }
        }))

        // Order matters: the Facebook setup reads the Firebase interactor this call creates.
        setUpGoogleClient()
        setUpFacebookClient()
    }

    private fun startPickerBuilder(type: Int) {
        // The picker type passed in is the only thing that differs between chooseFromLibrary (0)
        // and takePhoto (1).
        PickerBuilder(view.self.baseActivity, type)
            .setOnImageReceivedListener(onImageReceivedListener)
            .setBackgroundColor(R.color.white)
            .setOnPermissionRefusedListener(onPermissionRefusedListener)
            .start()
    }

    /**
     * Uploads selected file to FileStack
     * @param imageUri the uri of the file to be uploaded
     */
    private fun uploadFileToFileStack(imageUri: Uri) {
        // A new FileStackUtil is built from the string-resource API key on every upload.
        val apiKey = ResourceHelper.getStringById(R.string.filestack_api_key)
        val fileStackUtil = FileStackUtil(apiKey)

        // The non-null assertion throws if the URI has no path, and that path is used as the local
        // file to upload.
        val tempFilePath = imageUri.path!!
        val fileName = fileStackUtil.extractFileNameFromUri(imageUri)
        val storageOptions = StorageOptions.Builder()
            .filename(fileName)
            .mimeType("image/jpeg")
            .build()

        // Uploads on the io scheduler, then asks FileStack to transform the uploaded file. The
        // transformed link's handle is turned into a URL, and the result is delivered on the main
        // thread.
        addDisposable(fileStackUtil.uploadFile(tempFilePath, storageOptions)
            .subscribeOn(Schedulers.io())
            .flatMap { uploadedFileLink: FileLink?  ->
                val imageTransformTasks = ArrayList<ImageTransformTask>()
                // The standard resize is added before compression, so compression applies to the
                // resized image.
                imageTransformTasks.add(fileStackUtil.standardResizeTask)
                imageTransformTasks.add(CompressTask())
                val transformedFileLink: Single<FileLink> = fileStackUtil
                    .transformFileLink(uploadedFileLink!!,
                        *imageTransformTasks.toTypedArray()
                    )

                transformedFileLink
            }
            .map { uploadedFileLink: FileLink -> fileStackUtil
                    .buildUrlFromHandle(uploadedFileLink.handle)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : WorkerDisposableSingleObserver<String>(view, true) {
                override fun onSuccess(photoUrl: String) {
                    super.onSuccess(photoUrl)
                    // Any exception thrown while setting the URL on the view is logged under TAG
                    // instead of being passed to the observer.
                    try {
                        view.setPhotoUrl(photoUrl)
                    } catch (e: Exception) {
                        Log.e(TAG, "uploadFileToFileStack: onSuccess: exception: ", e)
                    }
                }
            })
        )
    }
}
