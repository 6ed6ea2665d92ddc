/*
 * Shows a forgot-password screen that takes an email address, checks it and passes it to the
 * presenter to reset the password. The email field's validation icon, keyboard action and button
 * all lead to one resetPassword path, which validates before calling the presenter. Dagger injects
 * the presenter, and the base toolbar fragment gets it through initPresenter. The Builder copies
 * an optional email into the fragment before its view exists, and initView then puts it into the
 * input.
 */
package com.zalviren.carbon.view.welcome.forgot

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.DrawableRes
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.dagger.controller.welcome.DaggerWelcomeControllerComponent
import com.zalviren.carbon.dagger.controller.welcome.WelcomeControllerModule
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.EmailChecker
import com.drarerex.frame.provider.utils.InputLayoutErrorChecker
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.FrameTextInputEditText
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import io.intercom.android.sdk.utilities.SimpleTextWatcher
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_forgot_password.*

class ForgotPasswordFragment: BaseToolbarFragment<ForgotPasswordFragmentView, ForgotPasswordFragmentPresenter>(),
        ForgotPasswordFragmentView {

    @BindView(R.id.multiStateFrameLayoutForgotPassword) lateinit var multiStateFrameLayoutForgotPassword: MultiStateFrameLayout

    // Prefill email, set only by Builder.build; when it stays null, the field starts empty.
    private var email: String? = null

    // Filled by initDagger; being lateinit, reading it before injection throws.
    @Inject
    lateinit var presenterForgotPassword: ForgotPasswordFragmentPresenter

    @DrawableRes
    private val checkMarkIcon = R.drawable.ic_check
    @DrawableRes
    private val errorIcon = R.drawable.ic_input_error

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        // Each validation also re-checks the button state as a side effect, so the button tracks
        // the text while the user types.
        textInputEmail.setValidationWithIcon(object : OnAsyncGetter<Boolean, String> {
                override fun onGet(value: String): Boolean = EmailChecker.isValid(value)
                        .also { validateResetPasswordButton() }
            },
                checkMarkIcon, textInputLayoutEmail)
        // IME_NULL covers a hardware Enter key; returning true consumes the action so the
        // keyboard's default handling does not also run.
        textInputEmail.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                resetPassword()
                true
            } else {
                false
            }
        }
        textInputEmail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Clears the previous error and end icon on every edit so a stale result is not
                // shown while the text changes.
                textInputLayoutEmail.error = null
                textInputLayoutEmail.endIconDrawable = null
            }
        })
        textInputEmail.setText(email)
        btnResetPassword.setOnClickListener { resetPassword() }
    }

    // Hides the keyboard and calls the presenter only when validateInputs accepts the current
    // text; otherwise nothing is sent.
    private fun resetPassword(){
        if (validateInputs()){
            KeyboardUtils.hideKeyboard(baseActivity)
            presenterForgotPassword.executeResetPassword(textInputEmail.text.toString())
        }
    }

    private fun validateInputs(): Boolean{
        // Uses the same EmailChecker test as the live validation, plus the error message and both
        // icons, and returns whether the email is valid.
        return InputLayoutErrorChecker.validate(textInputLayoutEmail,
            ResourceHelper.getString(R.string.valid_email_error), checkMarkIcon, errorIcon,
            object : OnAsyncGetter<Boolean, String> {
                override fun onGet(value: String): Boolean = EmailChecker.isValid(value)
            })
    }

    private fun validateResetPasswordButton(){
        // Only non-blank text is required here, so "a" enables the button; the full email check
        // still happens in validateInputs before anything is sent.
        btnResetPassword.isEnabled = TextUtilsFrame.isNotBlank(textInputEmail.text)
    }

    override fun initPresenter(): ForgotPasswordFragmentPresenter = presenterForgotPassword

    override fun initBaseView(): ForgotPasswordFragment = this

    override fun initMultiStateLayout(): MultiStateFrameLayout = multiStateFrameLayoutForgotPassword

    override fun initLayoutId(): Int = R.layout.fragment_forgot_password

    override fun initDagger() {
        // Builds the welcome component on top of the app component and injects
        // presenterForgotPassword into this fragment.
        DaggerWelcomeControllerComponent
                .builder()
                .appComponent(CarbonApp.getInstance().getAppComponent())
                .welcomeControllerModule(WelcomeControllerModule())
                .build()
                .inject(this)

    }

    override fun initNavigationIconRes(): Int = R.drawable.ic_arrow_back

    // Empty title, so the toolbar shows only the back arrow.
    override fun initToolbarTitle(): String = ""

    override fun onNavigationClick() {
        super.onNavigationClick()
        activityBackPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard when the view is torn down so it does not stay open after leaving the
        // screen.
        KeyboardUtils.hideKeyboard(baseActivity)
    }

    class Builder: BaseFragment.CoreBuilder<Builder, ForgotPasswordFragment>(){
        private var email: String? = null

        fun email(email: String): Builder{
            this.email = email
            return this
        }

        override fun initClass(): Class<ForgotPasswordFragment> = ForgotPasswordFragment::class.java

        override fun build(): ForgotPasswordFragment {
            // Lets the base builder create the instance, then copies the builder's email into the
            // fragment's private field, which the nested class can reach.
            with(super.build()){
                this.email = this@Builder.email
                return this
            }
        }
    }
}
