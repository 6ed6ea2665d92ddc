/*
 * Shows a sign-in screen whose layout is picked by a string resource naming the authentication
 * method: email with social buttons, email only, social only, or a single SSO button. Button
 * clicks and the email field hand work to the injected presenter, which answers through the view
 * callbacks. Those callbacks hide the keyboard and push a user-info or password fragment into the
 * outer frame, or restart from the splash screen. presenterWelcome is filled in initDagger and
 * returned by initPresenter, so injection has to happen before the base class asks for the
 * presenter. Every resume first checks Google Play services, which can block or end the activity.
 */
package com.zalviren.carbon.view.welcome

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.ProviderInfo
import com.zalviren.carbon.provider.enums.AuthMethod
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.splash.SplashScreenActivity
import com.zalviren.carbon.view.welcome.info.UserInfoFragment
import com.zalviren.carbon.view.welcome.password.PasswordFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputLayout
import com.drarerex.frame.extension.hide
import com.drarerex.frame.extension.show
import com.drarerex.frame.provider.builder.AlertDialogBuilder
import com.drarerex.frame.provider.helper.ActivityResultHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.EmailChecker
import com.drarerex.frame.provider.utils.InputLayoutErrorChecker
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.FrameTextInputEditText
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import io.intercom.android.sdk.utilities.SimpleTextWatcher
import javax.inject.Inject

class WelcomeActivity : BaseActivity<WelcomeView, WelcomePresenter>(), WelcomeView {

    /**
     * Set only by Dagger in initDagger; as a lateinit field, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenterWelcome: WelcomePresenter

    @DrawableRes
    private val checkMarkIcon = R.drawable.ic_check

    @DrawableRes
    private val errorIcon = R.drawable.ic_input_error

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, which the Activity Result API requires before the activity is started. The
     * callback receives the result of the Google sign-in intent launched from the Google button.
     */
    private val launcherGoogleSignIn: ActivityResultLauncher<Intent> =
            ActivityResultHelper.startForResult(
                    this, object : OnAsyncSetter<ActivityResult?> {

                override fun onObjectResult(input: ActivityResult?) {
                    super.onObjectResult(input)
                    // A null result reaches the presenter as null data, not as an error.
                    presenterWelcome.signInGoogleWithData(input?.data)
                }
            })

    /**
     * ===================================================================
     * Initialization
     * ===================================================================
     */

    override fun initDagger() {
        super.initDagger()

        CarbonApp.getInstance().appComponent.inject(this)
    }

    override fun initBaseView(): WelcomeActivity {
        return this
    }

    override fun initPresenter(): WelcomePresenter {
        return presenterWelcome
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return findViewById(R.id.multiStateFrameLayoutWelcome)
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_welcome
    }

    /**
     * ===================================================================
     * Overridden Activity Methods
     * ===================================================================
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        EventHelper.initAppLogoForWelcome(this, findViewById<ImageView>(R.id.imageAppLogo))
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the Play services resolution dialog checks
        // availability again.
        checkPlayServices()

        // The auth method is read from resources again here; the email field gets focus only in
        // EMAIL mode, not in EMAIL_AND_SOCIAL.
        if (getAuthenticationMethod() == AuthMethod.EMAIL) {
            findViewById<FrameTextInputEditText>(R.id.textInputEmail).requestFocus()
        }
    }

    /**
     * Three outcomes: success does nothing; a user-resolvable error shows Google's own dialog, and
     * cancelling it finishes with an error snackbar; any other failure, or a null dialog, shows a
     * non-cancelable message whose OK button finishes the activity.
     */
    private fun checkPlayServices() {
        val googleAvailability = GoogleApiAvailability.getInstance()

        val errorResult = googleAvailability.isGooglePlayServicesAvailable(this)
        if (errorResult != ConnectionResult.SUCCESS) {
            if (googleAvailability.isUserResolvableError(errorResult)) {
                val dialog: Dialog? = googleAvailability.getErrorDialog(this, errorResult, 30) {
                    finishActivityWithError(R.string.google_play_services_cancel_error)
                }
                if (dialog != null) {
                    dialog.show()
                    // Returning here keeps the generic not-supported dialog from stacking on top
                    // of Google's dialog.
                    return
                }
            }
            // no resolvable error dialog available: tell the user the device is not supported
            dialogManager.showDialog(AlertDialogBuilder()
                    .setCancelable(false)
                    .setMessage(R.string.google_play_services_device_not_supported_error)
                    .setPositiveButton(R.string.ok)
                    .setPositiveButtonListener { _: DialogInterface?, _: Int -> finish() })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code; the Google sign-in result comes
        // through launcherGoogleSignIn instead.
        presenterWelcome.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // A true result means a pushed page such as user info or password was popped, so back
        // closes that page rather than the activity.
        if (popBackStack()) return

        super.onBackPressed()
    }

    /**
     * ===================================================================
     * WelcomeView interface implementation
     * ===================================================================
     */

    override fun goToSplashPage() {
        SplashScreenActivity.Builder()
                .clearTask(true)
                .start(this)
    }

    override fun goToUserInfoPage(providerInfo: ProviderInfo) {
        KeyboardUtils.hideKeyboard(this)
        // The fragment is added over the welcome content in frameWelcomeOuter, so back returns to
        // the welcome form.
        addFragment(R.id.frameWelcomeOuter,
                UserInfoFragment.Builder()
                        .providerInfo(providerInfo)
                        .formMode(1)
                        .build())
    }

    override fun goToPasswordPage(isSignUp: Boolean) {
        KeyboardUtils.hideKeyboard(this)
        // The email is taken from the field exactly as typed, with no trimming.
        addFragment(R.id.frameWelcomeOuter,
                PasswordFragment.Builder()
                        .isSignUp(isSignUp)
                        .email(findViewById<FrameTextInputEditText>(R.id.textInputEmail).getText().toString())
                        .build())
    }

    /**
     * ===================================================================
     * Intended private methods
     * ===================================================================
     */

    private fun initView() {
        // Any other value leaves the layout as inflated, with no listeners attached.
        when (getAuthenticationMethod()) {
            AuthMethod.EMAIL_AND_SOCIAL -> initEmailAndSocialView()
            AuthMethod.EMAIL -> initEmailOnlyView()
            AuthMethod.SOCIAL -> initSocialOnlyView()
            AuthMethod.SSO -> initSsoOnlyView()
            else -> {}
        }
    }

    private fun getAuthenticationMethod(): AuthMethod {
        val authMethod = ResourceHelper.getString(R.string.auth_method)
        // first throws NoSuchElementException when the auth_method string matches no AuthMethod
        // value, so that resource must hold one of the enum values.
        return AuthMethod.values()
                .first { it.value == authMethod }
    }

    private fun initEmailAndSocialView() {
        initEmailInput()

        initSocialButtons()
    }

    private fun initEmailInput() {
        // set validation icon & enable button once is not blank
        val textInputEmail = findViewById<FrameTextInputEditText>(R.id.textInputEmail)
        // The button is enabled once the text is non-blank, while the returned flag only drives
        // the check-mark icon. For example "abc" enables Continue with no check mark, and the
        // click then runs the full validation.
        textInputEmail.setValidationWithIcon(object : OnAsyncGetter<Boolean, String> {

            override fun onGet(t: String): Boolean {
                val isValidEmail = EmailChecker.isValid(t)
                findViewById<Button>(R.id.btnContinue).isEnabled = TextUtilsFrame.areNotBlank(t)
                return isValidEmail
            }
        }, checkMarkIcon, findViewById(R.id.textInputLayoutEmail))

        // Done or an unspecified action (0) submits the email and consumes the event; other
        // actions return false and keep their default handling.
        textInputEmail.setOnEditorActionListener { inputView: TextView?, actionId: Int, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                continueWithEmail()
                return@setOnEditorActionListener true
            }
            false
        }

        textInputEmail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // clear error & icon
                findViewById<TextInputLayout>(R.id.textInputLayoutEmail).endIconDrawable = null
                findViewById<TextInputLayout>(R.id.textInputLayoutEmail).error = null
            }
        })

        // also check with click
        findViewById<Button>(R.id.btnContinue).setOnClickListener { continueWithEmail() }
    }

    private fun continueWithEmail() {
        KeyboardUtils.hideKeyboard(this)

        // check if email is valid before process
        val invalidEmailError = ResourceHelper.getString(R.string.valid_email_error)
        // validate marks the layout with the error text and the error or check icon and returns
        // whether the email passed. Only a passing email reaches signInWithEmail, which is what
        // the presenter contract expects.
        val isValid = InputLayoutErrorChecker.validate(
                findViewById(R.id.textInputLayoutEmail),
                invalidEmailError,
                checkMarkIcon,
                errorIcon, object : OnAsyncGetter<Boolean, String?> {

            override fun onGet(t: String?): Boolean {
                return EmailChecker.isValid(t)
            }
        })

        if (isValid) {
            presenter.signInWithEmail(findViewById<FrameTextInputEditText>(R.id.textInputEmail).getText().toString())
        }
    }

    private fun initEmailOnlyView() {
        hideSocialButtons()
        initEmailInput()
    }

    private fun initSocialButtons() {
        findViewById<TextView>(R.id.btnFacebook).setOnClickListener { presenter.signInWithFacebook() }
        // The provider name is put into the continue_with format string, so every social button
        // shares one translatable label.
        findViewById<TextView>(R.id.btnFacebook).setText(ResourceHelper.getFormattedString(R.string.continue_with, "Facebook"))

        findViewById<TextView>(R.id.btnLinkedin).setOnClickListener { presenter.signInWithLinkedIn() }
        findViewById<TextView>(R.id.btnLinkedin).setText(ResourceHelper.getFormattedString(R.string.continue_with, "LinkedIn"))

        // The sign-in intent is requested from the presenter at click time, and its result returns
        // through launcherGoogleSignIn's callback.
        findViewById<TextView>(R.id.btnGoogle).setOnClickListener { launcherGoogleSignIn.launch(presenter.googleSignInIntent) }
        findViewById<TextView>(R.id.btnGoogle).setText(ResourceHelper.getFormattedString(R.string.continue_with, "Google"))
    }

    private fun initSocialOnlyView() {
        hideEmailInput()

        initSocialButtons()
    }

    /**
     * SSO mode hides both the social buttons and the email form, leaving btnSso as the only
     * sign-in control.
     */
    private fun initSsoOnlyView() {
        hideSocialButtons()

        hideEmailInput()

        findViewById<TextView>(R.id.btnSso).show()
        findViewById<TextView>(R.id.btnSso).setOnClickListener { presenter.signInWithSso() }
    }

    private fun hideEmailInput() {
        findViewById<TextInputLayout>(R.id.textInputLayoutEmail).hide()
        findViewById<Button>(R.id.btnContinue).hide()
    }

    private fun hideSocialButtons() {
        findViewById<TextView>(R.id.btnFacebook).hide()
        findViewById<TextView>(R.id.btnGoogle).hide()
        findViewById<TextView>(R.id.btnLinkedin).hide()
    }

    private fun finishActivityWithError(@StringRes errorStringResId: Int) {
        // The snackbar is shown before finishActivity is called.
        showSnackbarError(errorStringResId)
        finishActivity()
    }

    /**
     * ===================================================================
     * Child classes
     * ===================================================================
     */

    class Builder : BaseActivity.CoreBuilder<Builder, WelcomeActivity>() {

        /**
         * Gives the base CoreBuilder the class it starts, so callers open this screen through
         * Builder.
         */
        override fun initClass(): Class<WelcomeActivity> {
            return WelcomeActivity::class.java
        }
    }
}
