/*
 * Runs the password step of the welcome flow for both login and sign-up. onViewCreated first sets
 * up the layout for the current mode, then wires the password field and fills in the email. The
 * password and repeat fields each get a validation getter that also refreshes the Next button.
 * Pressing Next, or Done on the keyboard in login, runs a full validation and, if it passes, hands
 * the email, password and mode to the injected presenter. Builder and the saved-state list carry
 * the mode and email through creation and recreation.
 */
package com.zalviren.carbon.view.welcome.password

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.annotation.DrawableRes

import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.dagger.controller.welcome.DaggerWelcomeControllerComponent
import com.zalviren.carbon.dagger.controller.welcome.WelcomeControllerModule
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragment
import com.google.android.material.textfield.TextInputLayout
import com.drarerex.frame.extension.hide
import com.drarerex.frame.extension.hideGone
import com.drarerex.frame.extension.show
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.InputLayoutErrorChecker
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment

import io.intercom.android.sdk.utilities.SimpleTextWatcher

import kotlinx.android.synthetic.main.fragment_password.view.*

import javax.inject.Inject

/**
 * Password step of the welcome flow. The same layout serves both login and sign-up, chosen by
 * isSignUp, which only Builder sets and the saved state keeps.
 */
class PasswordFragment : BaseToolbarFragment<PasswordFragmentView, PasswordFragmentPresenter>(), PasswordFragmentView {

    /**
     * Read by onViewCreated, validateInputs and validateNextButton, so it must be set before the
     * view is created.
     */
    private var isSignUp: Boolean = false
    /**
     * Only prefills the email field; the field's current text is what gets submitted or passed on
     * to the forgot-password screen.
     */
    private var email: String? = null

    /**
     * This is lateinit and initPresenter reads it, so initDagger must have injected it first or
     * the read throws.
     */
    @Inject
    lateinit var presenterPassword: PasswordFragmentPresenter

    @DrawableRes
    private val checkMarkIcon: Int = R.drawable.ic_check
    @DrawableRes
    private val errorIcon: Int = R.drawable.ic_input_error

    // True when any character of password also occurs in repeatPassword
    private fun comparePasswords(password: String, repeatPassword: String): Boolean {
        for (s in password) {
            if (repeatPassword.contains(s))
                return true
        }
        return false
    }

    /**
     * Hides the keyboard whether or not validation passes; email and password are read from the
     * fields now, so any edits made after the prefill are used.
     */
    private fun executeContinue(isSignUp: Boolean) {
        KeyboardUtils.hideKeyboard(baseActivity)
        if (validateInputs()) {
            presenterPassword.executeFirebase(
                requireView().textInputEmail.text.toString(),
                requireView().textInputPassword.text.toString(),
                isSignUp
            )
        }
    }

    private fun goToForgotPassword() {
        val email = requireView().textInputEmail.text.toString()
        // The email typed so far goes to the forgot-password screen, which is added into the
        // frameWelcomeOuter container through the parent.
        addFragmentToParent(
            R.id.frameWelcomeOuter,
            ForgotPasswordFragment.Builder()
                .email(email)
                .build()
        )
    }

    private fun initEmailInput() {
        requireView().textInputEmail.setText(email)
    }

    private fun initLoginView() {
        val loginString = getString(R.string.log_in)
        requireView().textDescription.text = loginString

        val passwordHintString = getString(R.string.password_hint)
        requireView().textInputLayoutPassword.hint = passwordHintString

        // Login has no repeat field, so both the input and its layout are hidden.
        requireView().textInputRepeatPassword.hide()
        requireView().textInputLayoutRepeatPassword.hide()

        requireView().textForgotPassword.apply {
            show()
            setOnClickListener {
                goToForgotPassword()
            }
        }

        requireView().btnNext.apply {
            text = loginString
            setOnClickListener {
                executeContinue(false)
            }
        }

        requireView().textInputPassword.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Done from the soft keyboard or IME_NULL (sent for the Enter key) submits in login
            // mode; true consumes the event, while false leaves other actions to default handling.
            setOnEditorActionListener { _, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE,
                    EditorInfo.IME_NULL -> {
                        executeContinue(false)
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun initPasswordInput() {
        requireView().textInputPassword.apply {
            // The check requires at least 6 characters and also refreshes the Next button every
            // time it runs.
            setValidationWithIcon(object : OnAsyncGetter<Boolean, String> {
                override fun onGet(input: String): Boolean {
                    val result = input.length >= 6
                    validateNextButton()
                    return result
                }
            }, checkMarkIcon, requireView().textInputLayoutPassword)

            // Any edit clears the icon and error left by the last check, so stale marks don't
            // linger while the user types.
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    requireView().textInputLayoutPassword.endIconDrawable = null
                    requireView().textInputLayoutPassword.error = null
                }
            })

            KeyboardUtils.showKeyboard(baseActivity, requireView().textInputPassword)
        }
    }

    private fun initRepeatPasswordInput() {
        requireView().textInputRepeatPassword.apply {
            setValidationWithIcon(object : OnAsyncGetter<Boolean, String> {
                override fun onGet(input: String): Boolean {
                    // Passes only on an exact match with the password field's current text; for
                    // example "secret1" against "secret2" fails.
                    val result = input == requireView().textInputPassword.text.toString()
                    validateNextButton()
                    return result
                }
            }, checkMarkIcon, requireView().textInputLayoutRepeatPassword)

            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    requireView().textInputLayoutRepeatPassword.endIconDrawable = null
                    requireView().textInputLayoutRepeatPassword.error = null
                }
            })
        }
    }

    private fun initSignUpView() {
        val signUpString = getString(R.string.sign_up)
        requireView().textDescription.text = signUpString
        val createPasswordHintString = getString(R.string.create_password_hint)
        requireView().textInputLayoutPassword.hint = createPasswordHintString

        requireView().textInputRepeatPassword.show()
        requireView().textInputLayoutRepeatPassword.show()
        // Only sign-up attaches the repeat field's validation and watcher.
        initRepeatPasswordInput()

        requireView().textForgotPassword.apply {
            hideGone()
        }

        // Sign-up sets no IME action on the password field, so this button is the only path that
        // submits with isSignUp true.
        requireView().btnNext.apply {
            text = signUpString
            setOnClickListener {
                executeContinue(true)
            }
        }
    }

    /**
     * The same 6-character minimum is also written out in initPasswordInput and in the
     * error-message argument, so all three must change together.
     */
    private val isPasswordValid = { password: String ->
        password.length >= 6
    }

    /**
     * Adapts a Kotlin lambda to the OnAsyncGetter that InputLayoutErrorChecker expects, and always
     * passes this fragment's check-mark and error icons.
     */
    private fun validateInput(
        inputLayout: TextInputLayout,
        errorMessage: String,
        validation: (String) -> Boolean
    ): Boolean {
        return InputLayoutErrorChecker.validate(
            inputLayout,
            errorMessage,
            checkMarkIcon,
            errorIcon,
            object : OnAsyncGetter<Boolean, String> {
                override fun onGet(input: String): Boolean {
                    return validation(input)
                }
            }
        )
    }

    /**
     * Clears earlier errors and icons on both layouts first, so a field that now passes doesn't
     * keep an old mark.
     */
    private fun validateInputs(): Boolean {
        requireView().textInputLayoutPassword.apply {
            error = null
            endIconDrawable = null
        }
        requireView().textInputLayoutRepeatPassword.apply {
            error = null
            endIconDrawable = null
        }

        // The 6 is substituted into the error text; for example "abc12" has 5 characters, so it
        // fails and shows that message.
        val passwordCheck = validateInput(
            requireView().textInputLayoutPassword,
            ResourceHelper.getStringWithArgs(R.string.valid_password_length_error, 6),
            isPasswordValid
        )

        // Repeat matching is checked only in sign-up and only after the length check passes, so a
        // short password shows one error, not two.
        return if (isSignUp && passwordCheck) {
            validateInput(
                requireView().textInputLayoutRepeatPassword,
                ResourceHelper.getString(R.string.passwords_do_not_match)
            ) { input ->
                input == requireView().textInputPassword.text.toString()
            }
        } else {
            // This branch is reached in login mode or after a failed length check; either way the
            // result equals passwordCheck, so login needs only the length rule.
            if (!isSignUp || passwordCheck) passwordCheck else false
        }
    }

    /**
     * Unlike validateInputs, this only gates the button: in sign-up it is enabled by
     * comparePasswords on both fields, and in login whenever the password is not blank.
     */
    private fun validateNextButton() {
        requireView().btnNext.isEnabled =
            if (isSignUp) {
                comparePasswords(
                    requireView().textInputPassword.text.toString(),
                    requireView().textInputRepeatPassword.text.toString()
                )
            } else {
                TextUtilsFrame.isNotBlank(requireView().textInputPassword.text)
            }
    }

    /**
     * Builds the welcome component on top of the app component and injects presenterPassword into
     * this fragment.
     */
    override fun initDagger() {
        DaggerWelcomeControllerComponent
            .builder()
            .appComponent(CarbonApp.getInstance().getAppComponent())
            .welcomeControllerModule(WelcomeControllerModule())
            .build()
            .inject(this)
    }

    override fun initPresenter() = presenterPassword

    override fun initBaseView() = this

    override fun initLayoutId(): Int = R.layout.fragment_password

    override fun initToolbarTitle(): String = ""

    override fun initNavigationIconRes(): Int = R.drawable.ic_arrow_back

    /**
     * Closes the keyboard before leaving so it doesn't stay open over the previous screen.
     */
    override fun onNavigationClick() {
        super.onNavigationClick()
        KeyboardUtils.hideKeyboard(baseActivity)
        activityBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on isSignUp already being set by Builder or by restored state, since the mode
        // decides which texts, fields and Next action appear.
        if (isSignUp) initSignUpView() else initLoginView()
        EventHelper.initAppLogoForWelcome(baseActivity, requireView().imageAppLogo)
        initPasswordInput()
        initEmailInput()
    }

    /**
     * Keeps isSignUp and email in the saved state, so a recreated fragment stays in its mode.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variableHolderList = super.willSaveVariables()

        // Each holder pairs the current value with a setter that writes it back on restore; the
        // casts expect a Boolean and a String.
        variableHolderList.add(VariableHolder(isSignUp, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { this@PasswordFragment.isSignUp = input as Boolean } }))
        variableHolderList.add(VariableHolder(email, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { this@PasswordFragment.email = input as String } }))

        return variableHolderList
    }

    /**
     * The only route that sets isSignUp and email on the fragment; the saved state keeps them when
     * the system recreates it.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, PasswordFragment>() {

        private var isSignUp: Boolean = false
        private var email: String? = null

        fun email(email: String) = this.apply { this.email = email }

        fun isSignUp(isSignUp: Boolean) = this.apply { this.isSignUp = isSignUp }

        /**
         * Casts the base builder's result to PasswordFragment and copies the builder's mode and
         * email onto it; without an isSignUp call the fragment opens in login mode.
         */
        override fun build() = (super.build() as PasswordFragment).apply {
            this@apply.isSignUp = this@Builder.isSignUp
            this@apply.email = this@Builder.email
        }

        override fun initClass(): Class<PasswordFragment> = PasswordFragment::class.java
    }
}
