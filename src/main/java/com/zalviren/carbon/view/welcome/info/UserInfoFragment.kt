/*
 * A profile form screen collects first and last name, title, company, bio, a city and an avatar,
 * then either updates an existing user or continues sign-up, depending on formMode. Dagger injects
 * the presenter and the URI provider. initView wires listeners that all funnel into
 * validateButton, which enables Next only when both names pass the check and, in mode 1, the terms
 * box is ticked. Tapping Next builds a User from the fields plus the stored photoUrl, locationId
 * and locationAddress and hands it to the presenter. The location comes back from Places
 * autocomplete in onActivityResult, while the presenter pushes in the photo URL and any prefilled
 * data through setPhotoUrl and fillUserInfo.
 */
package com.zalviren.carbon.view.welcome.info

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.dagger.controller.welcome.DaggerWelcomeControllerComponent
import com.zalviren.carbon.dagger.controller.welcome.WelcomeControllerModule
import com.zalviren.carbon.model.entity.ProviderInfo
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.view.splash.SplashScreenActivity
import com.bumptech.glide.request.RequestOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.textfield.TextInputEditText
import com.drarerex.frame.extension.hide
import com.drarerex.frame.provider.builder.BottomSheetBuilder
import com.drarerex.frame.provider.helper.FrameLinkMovementMethod
import com.drarerex.frame.provider.helper.PlacesHelper
import com.drarerex.frame.provider.helper.ResourceHelper.getBooleanById
import com.drarerex.frame.provider.helper.ResourceHelper.getColorById
import com.drarerex.frame.provider.helper.ResourceHelper.getStringById
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import io.intercom.android.sdk.utilities.SimpleTextWatcher
import butterknife.BindView
import javax.inject.Inject

class UserInfoFragment : BaseToolbarFragment<UserInfoFragmentView, UserInfoFragmentPresenter>(), UserInfoFragmentView {

    /**
     * Returned from initPresenter; being lateinit, it must be injected by initDagger before that
     * call or access throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenterUserInfo: UserInfoFragmentPresenter

    /**
     * Used only by TermsClickableSpan to open the terms and privacy URLs in a custom tab.
     */
    @Inject
    lateinit var openUriProvider: OpenUriProvider

    @BindView(R.id.multiStateFrameLayoutUserInfo)
    lateinit var multiStateFrameLayoutUserInfo: MultiStateFrameLayout

    /**
     * Filled by setPhotoUrl, either directly from the presenter or via fillUserInfo, and copied
     * into User.pictureUrl on submit; it stays null until some URL arrives.
     */
    private var photoUrl: String? = null
    /**
     * Set only by Builder. It is dereferenced with !! in executeAction when formMode is 1, so a
     * sign-up fragment built without it throws on submit.
     */
    private var providerInfo: ProviderInfo? = null
    /**
     * locationId and locationAddress always change together, from an autocomplete result with a
     * non-empty address or from fillUserInfo.
     */
    private var locationId: String? = null
    private var locationAddress: String? = null
    /**
     * 1 selects the sign-up flow with terms; any other value, including null when Builder never
     * set it, selects the update flow.
     */
    private var formMode: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroyView() {
        // The keyboard is dismissed while the activity is still reachable, before the base class
        // tears the view down.
        KeyboardUtils.hideKeyboard(activity)

        super.onDestroyView()
    }

    //region Init & build

    override fun initPresenter(): UserInfoFragmentPresenter {
        return presenterUserInfo
    }

    override fun initDagger() {
        // The welcome component is built on top of the app-wide component, and inject fills the
        // @Inject fields above.
        val welcomeComponent = DaggerWelcomeControllerComponent.builder()
            .appComponent(CarbonApp.getInstance().appComponent)
            .welcomeControllerModule(WelcomeControllerModule())
            .build()

        welcomeComponent.inject(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_user_info
    }

    override fun initToolbarTitle(): String {
        return ""
    }

    override fun initBaseView(): UserInfoFragment {
        return this
    }

    override fun initNavigationIconRes(): Int {
        return R.drawable.ic_arrow_back
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return multiStateFrameLayoutUserInfo
    }

    //endregion

    //region Init methods

    private fun initView() {
        var btnText = ""

        // In update mode the terms widgets are hidden and validation runs at once, so Next starts
        // disabled until both names are filled. In sign-up mode no initial check runs, so the
        // button's starting state comes from the layout until the first name, last name or
        // checkbox change.
        if (formMode != 1) {
            btnText = getStringById(R.string.update)
            findViewById<CheckBox>(R.id.checkboxTerms).hide()
            findViewById<TextView>(R.id.textSpannableTerms).hide()
            validateButton()
        } else {
            initTermsAndConditions()

            btnText = getStringById(R.string.welcome_continue)
        }

        findViewById<Button>(R.id.btnNext).also {
            it.text = btnText
            it.setOnClickListener {

                // Validation is repeated on click instead of relying on the enabled state; on
                // failure a snackbar is shown and nothing is sent.
                if (validateButton()) {
                    executeAction()
                } else {
                    dialogManager.showSnackbar(getStringById(R.string.info_next_error))
                }
            }
        }

        initInputFields()

        findViewById<ImageView>(R.id.imageAvatar).setOnClickListener { showImageDialog() }
    }

    private fun initInputFields() {
        // Only the two name fields get watchers because they are the only text inputs
        // validateButton reads.
        findViewById<TextInputEditText>(R.id.textInputFirstName).also {
            it.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(s, start, before, count)

                    validateButton()
                }
            })
        }
        findViewById<TextInputEditText>(R.id.textInputLastName).also {
            it.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(s, start, before, count)

                    validateButton()
                }
            })
        }
        findViewById<TextInputEditText>(R.id.textInputLocation).also {
            // Clicking the location field opens the city picker; the chosen address is written
            // back in onActivityResult.
            it.setOnClickListener { pickLocation() }
        }
    }

    private fun initTermsAndConditions() {
        findViewById<TextView>(R.id.textSpannableTerms).also {
            val termsOfService = getStringById(R.string.terms_of_service)
            val privacyPolicy = getStringById(R.string.privacy_policy)

            setTermsTextPartialClickable(it, termsOfService, privacyPolicy)
        }
        findViewById<CheckBox>(R.id.checkboxTerms).also {
            // Toggling the box re-runs validation, so in sign-up mode Next enables only once the
            // terms are accepted and both names are valid.
            it.setOnCheckedChangeListener { _, _ ->
                validateButton()
            }
        }
    }

    //endregion

    //region Private methods

    private fun executeAction() {
        val title = findViewById<TextInputEditText>(R.id.textInputTitle).text.toString()
        val company = findViewById<TextInputEditText>(R.id.textInputCompany).text.toString()

        // Empty text fields become empty strings, not null. Location and picture come from stored
        // fields instead, so they are null if never picked or filled.
        val user = User().apply {
            firstName = findViewById<TextInputEditText>(R.id.textInputFirstName).text.toString()
            lastName = findViewById<TextInputEditText>(R.id.textInputLastName).text.toString()
            bio = findViewById<TextInputEditText>(R.id.textInputBio).text.toString()
            this.title = title
            this.company = company
            placeAddress = locationAddress
            placeId = locationId
            pictureUrl = photoUrl
        }

        if (formMode != 1) {
            presenter.update(user)
        } else {
            // Throws NullPointerException if Builder.providerInfo was never called for a sign-up
            // fragment.
            presenter.continueSignUp(user, providerInfo!!)
        }
    }

    private fun pickLocation() {
        KeyboardUtils.hideKeyboard(activity)

        // Only ID, name and address are requested; onActivityResult reads the id and address.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS)

        // The CITIES filter limits suggestions to cities. The result returns through
        // onActivityResult, where PlacesHelper.isAutocompleteRequest recognises it.
        val builder = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .setTypeFilter(TypeFilter.CITIES)

        PlacesHelper.launchAutocomplete(activity as FragmentActivity, builder)
    }

    private fun setTermsTextPartialClickable(
        textViewTerms: TextView,
        termsOfService: String,
        privacyPolicy: String
    ) {
        // The first occurrences of termsOfService and privacyPolicy in the acceptance text are
        // linked to their default URLs. When is_custom_privacy_terms is true and both custom URLs
        // are non-empty, ". " plus a copy of the text is appended, with name_socio replaced by the
        // custom app name (or app_name when that is empty), and the phrases in the copy are linked
        // to the custom URLs. terms_custom_last is appended whenever the flag is true, even if the
        // custom URLs are empty.
        val fullText = getStringById(R.string.terms_full_acceptance_text)
        val styledText = SpannableStringBuilder(fullText)
        // Holds -1 when the phrase is absent from the text, and then no span is added.
        var firstIndex = setSpan(styledText, termsOfService, R.string.terms_of_service_url)
        val secondIndexTOS = setSpan(styledText, privacyPolicy, R.string.privacy_policy_url)

        if (getBooleanById(R.bool.is_custom_privacy_terms)) {
            val tosCustom = R.string.terms_of_service_url_custom
            val ppCustom = R.string.privacy_policy_url_custom
            val tosUrlCustom = getStringById(tosCustom)
            val ppUrlCustom = getStringById(ppCustom)

            if (TextUtilsFrame.isStringNotEmpty(tosUrlCustom) && TextUtilsFrame.isStringNotEmpty(ppUrlCustom)) {

                val customText = getStringById(R.string.custom_privacy_app_name)

                styledText.append(".").append(" ").append(
                    fullText.replace(
                        getStringById(R.string.name_socio),
                        if (TextUtilsFrame.isStringNotEmpty(customText)) customText else getStringById(R.string.app_name),
                        ignoreCase = false
                    )
                )
                // Searching past the first linked occurrence finds the next one. For example, if
                // the phrase sits at 20 and appears only once in the original, the search starts
                // at 21 and lands inside the appended copy.
                firstIndex = styledText.indexOf(
                    termsOfService,
                    startIndex = firstIndex + 1,
                    ignoreCase = false
                )
                setSpanFrom(styledText, termsOfService, firstIndex, tosCustom)

                // The privacy phrase is searched starting just after the index returned for the
                // privacy phrase's first occurrence.
                val secondIndexPP = styledText.indexOf(
                    privacyPolicy,
                    startIndex = secondIndexTOS + 1,
                    ignoreCase = false
                )
                setSpanFrom(styledText, privacyPolicy, secondIndexPP, ppCustom)
            }

            val termsLast = getStringById(R.string.terms_custom_last)

            if (TextUtilsFrame.isStringNotEmpty(termsLast)) {
                styledText.append(".").append(" ").append(termsLast)
            }
        }

        // ClickableSpan only receives taps when a link movement method is set; the transparent
        // highlight removes the tap background colour.
        textViewTerms.movementMethod = FrameLinkMovementMethod.getSharedInstance()
        textViewTerms.setText(styledText, TextView.BufferType.SPANNABLE)
        textViewTerms.highlightColor = getColorById(android.R.color.transparent)
    }

    /**
     * Links the first occurrence of clickableText and returns its start index, or -1 when it is
     * absent. For example, with "Terms" at index 13, the span covers 13 to 18, exclusive of
     * inserts at either end.
     */
    private fun setSpan(
        styledText: SpannableStringBuilder,
        clickableText: String,
        @StringRes clickUrlId: Int
    ): Int {
        val firstIndexTOS = styledText.toString().indexOf(clickableText, ignoreCase = false)

        if (firstIndexTOS > -1) {
            styledText.setSpan(
                TermsClickableSpan(clickUrlId),
                firstIndexTOS,
                firstIndexTOS + clickableText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return firstIndexTOS
    }

    /**
     * Same as setSpan, except the search starts at fromIndex, so earlier occurrences are ignored.
     */
    private fun setSpanFrom(
        styledText: SpannableStringBuilder,
        clickableText: String,
        fromIndex: Int,
        @StringRes clickUrlId: Int
    ) {
        val firstIndexTOS = styledText.toString().indexOf(
            clickableText,
            startIndex = fromIndex,
            ignoreCase = false
        )

        if (firstIndexTOS > -1) {
            styledText.setSpan(
                TermsClickableSpan(clickUrlId),
                firstIndexTOS,
                firstIndexTOS + clickableText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun showImageDialog() {
        // The four source options only delegate to the presenter; the cancel item has no click
        // action of its own.
        val bottomSheetBuilder = BottomSheetBuilder()
            .item(R.string.info_take_profile_photo).onClick { presenter.takePhoto() }.add()
            .item(R.string.info_choose_from_library).onClick { presenter.chooseFromLibrary() }.add()
            .item(R.string.info_retrieve_from_facebook).onClick { presenter.retrieveFromFacebook() }.add()
            .item(R.string.info_retrieve_from_linkedin).onClick { presenter.retrieveFromLinkedIn() }.add()
            .item(R.string.cancel).textColor(android.R.color.holo_red_light).add()

        dialogManager.showBottomSheetDialog(bottomSheetBuilder)
    }

    /**
     * Reads both name fields on every call and, in mode 1, also the checkbox. It sets
     * btnNext.isEnabled as a side effect and returns the same value to the click handler. For
     * example, "Ann" with an empty last name returns false and disables the button.
     */
    private fun validateButton(): Boolean {
        val btnNext = findViewById<Button>(R.id.btnNext)
        var validated = false
        val firstName = findViewById<TextInputEditText>(R.id.textInputFirstName).text.toString()
        val lastName = findViewById<TextInputEditText>(R.id.textInputLastName).text.toString()

        if (formMode != 1) {

            val isValidName = arrayOf(firstName, lastName).all {
                isValid(it)
            }

            validated = isValidName
        } else {
            val termsAccepted = findViewById<CheckBox>(R.id.checkboxTerms).isChecked

            val isValidName = arrayOf(firstName, lastName).all {
                isValid(it)
            }

            if (isValidName && termsAccepted) {
                validated = true
            }
        }

        btnNext.isEnabled = validated
        return validated
    }

    private fun isValid(value: String): Boolean {
        return TextUtilsFrame.areNotBlank(value)
    }

    //endregion

    //region Implemented methods

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Keyboard is dismissed after returning from a picker or other launched activity.
        KeyboardUtils.hideKeyboard(activity)

        // Autocomplete and ping-picker requests are matched first; every other request code goes
        // to the presenter.
        when {
            PlacesHelper.isAutocompleteRequest(requestCode) -> {
                // Only places with a non-empty address are kept. Otherwise the previous locationId
                // and address stay unchanged.
                PlacesHelper.getPlaceFromResult(requestCode, resultCode, data)?.run {
                    val place = this
                    val address = place.address

                    if (TextUtilsFrame.isStringNotEmpty(address)) {
                        locationId = place.id
                        locationAddress = address
                        findViewById<TextInputEditText>(R.id.textInputLocation).setText(locationAddress)
                    }
                }
            }
            PlacesHelper.isPingPlacePickerRequest(requestCode) -> {
                // A ping-picker result only shows a toast with the place name; nothing is stored
                // or sent.
                PlacesHelper.getPingPlaceFromResult(requestCode, resultCode, data)?.run {
                    val place = this

                    Toast.makeText(
                        context,
                        "You selected the place: " + place.name,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                presenter.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onNavigationClick() {
        super.onNavigationClick()

        // goBack reuses this path, so presenter-initiated exits behave like the toolbar arrow.
        activityBackPress()
    }

    override fun setPhotoUrl(photoUrl: String?) {
        // The value is stored even when null or empty, so it is what a later submit sends. The
        // image is loaded only for a non-empty URL, circle-cropped and with the avatar
        // placeholder.
        this.photoUrl = photoUrl

        if (TextUtilsFrame.isStringNotEmpty(photoUrl)) {
            GlideProvider.loadUrlDefault(
                context,
                photoUrl,
                findViewById(R.id.imageAvatar),
                RequestOptions.circleCropTransform(),
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar)
            )
        }
    }

    override fun fillUserInfo(user: User?) {
        // A null user leaves the form untouched, and null fields become empty text. The location
        // is stored as well, so a submit keeps the existing place without picking again. Setting
        // the name texts fires the watchers and thus validateButton.
        user?.also { userInfo ->
            locationId = userInfo.placeId
            locationAddress = userInfo.placeAddress
            findViewById<EditText>(R.id.textInputFirstName).also {
                it.setText(userInfo.firstName ?: "")
            }
            findViewById<EditText>(R.id.textInputLastName).also {
                it.setText(userInfo.lastName ?: "")
            }
            findViewById<EditText>(R.id.textInputTitle).also {
                it.setText(userInfo.title ?: "")
            }
            findViewById<EditText>(R.id.textInputCompany).also {
                it.setText(userInfo.company ?: "")
            }
            findViewById<EditText>(R.id.textInputBio).also {
                it.setText(userInfo.bio ?: "")
            }
            findViewById<EditText>(R.id.textInputLocation).also {
                it.setText(locationAddress ?: "")
            }

            setPhotoUrl(userInfo.pictureUrl)
        }
    }

    override fun goToSplash() {
        // clearTask(true) is passed so the splash screen starts with the task cleared.
        SplashScreenActivity.Builder()
            .clearTask(true)
            .start(context)
    }

    override fun goBack() {
        onNavigationClick()
    }

    //endregion

    //region Builder

    class Builder : BaseFragment.CoreBuilder<Builder, UserInfoFragment>() {
        /**
         * Both values are assigned directly onto the built instance after CoreBuilder.build(), not
         * passed through fragment arguments.
         */
        private var providerInfo: ProviderInfo? = null
        private var formMode: Int? = null

        fun formMode(formMode: Int): Builder {
            this.formMode = formMode

            return this
        }

        fun providerInfo(providerInfo: ProviderInfo): Builder {
            this.providerInfo = providerInfo

            return this
        }

        override fun build(): UserInfoFragment {
            // The base builder creates the instance from initClass before the two fields are
            // copied onto it.
            val userInfoFragment = super.build()

            userInfoFragment.providerInfo = providerInfo
            userInfoFragment.formMode = formMode

            return userInfoFragment
        }

        override fun initClass(): Class<UserInfoFragment> {
            return UserInfoFragment::class.java
        }
    }

    //endregion

    private inner class TermsClickableSpan constructor(@param:StringRes private val clickUrlId: Int) : ClickableSpan() {

        override fun onClick(widget: View) {
            KeyboardUtils.hideKeyboard(activity)

            // The URL resource is resolved at click time, so default and custom spans differ only
            // by the id they carry.
            openUriProvider.openCustomTab(getStringById(clickUrlId))
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            // Forces the link colour and underline on every terms span, whatever the base drawing
            // state set.
            textPaint.color = textPaint.linkColor
            textPaint.isUnderlineText = true
        }
    }

}
