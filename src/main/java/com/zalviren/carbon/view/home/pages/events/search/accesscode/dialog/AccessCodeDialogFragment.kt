/*
 * Shows a dialog where the user types an event access code and hands it to the injected presenter
 * for lookup. The presenter answers through the view methods: it opens the event overview, closes
 * the parent activity, shows a field error or shows a timeout error. Dagger wiring takes the
 * search subcomponent from the Builder, or else builds it lazily from an events subcomponent,
 * which in turn comes from the Builder or from HomeActivity. The same events subcomponent is
 * reused when EventOverviewFragment is pushed. Only hasCommunity survives state saving.
 */
package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import io.intercom.android.sdk.utilities.SimpleTextWatcher

import javax.inject.Inject

class AccessCodeDialogFragment : BaseDialogFragment<AccessCodeDialogFragmentView, AccessCodeDialogFragmentPresenter>(), AccessCodeDialogFragmentView {
    /**
     * Lateinit and read by initPresenter, so initDagger has to inject it first; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenterAccessCode: AccessCodeDialogFragmentPresenter
    /**
     * May be supplied by the Builder; while null, the getters at the end of the class create and
     * cache it on first use.
     */
    private var searchSubComponent: SearchSubComponent? = null
    private var eventsSubComponent: EventsSubComponent? = null
    /**
     * Selects which description string initViews shows; it is saved and restored through
     * willSaveVariables.
     */
    private var hasCommunity = false

    @BindView(R.id.multiStateFrameLayoutAccessCode)
    lateinit var multiStateFrameLayoutAccessCode: MultiStateFrameLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun initPresenter(): AccessCodeDialogFragmentPresenter {
        return presenterAccessCode
    }

    override fun initBaseView(): AccessCodeDialogFragment {
        return this
    }

    override fun initDialogStyle(): Int {
        return R.style.CarbonDialogFragmentStyle
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_dialog_access_code
    }

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.textDescription).setText(ResourceHelper.getString(if (hasCommunity) R.string.access_code_description_with_community else R.string.access_code_description))
        requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener { checkValidity() }
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener { closeDialog() }
        val editTextAccessCode = requireView().findViewById<TextInputEditText>(R.id.textInputAccessCode)
        // The submit button is enabled only while the text has a non-blank character, and it is
        // re-evaluated on every edit.
        editTextAccessCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = TextUtilsFrame.isNotBlank(s)
            }
        })
        editTextAccessCode.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // IME_NULL covers a hardware Enter key and IME_ACTION_DONE covers the soft keyboard's Done
        // key; both submit, and returning true consumes the event. This path is not gated by the
        // blank check on the button.
        editTextAccessCode.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                checkValidity()
                return@setOnEditorActionListener true
            }
            false
        }
        // setFilters replaces the field's filter array, so uppercase conversion is the only filter
        // and every typed letter reaches the presenter in upper case.
        editTextAccessCode.setFilters(arrayOf<InputFilter>(InputFilter.AllCaps()))
    }

    /**
     * Hides the keyboard and clears any previous field error before a new lookup, so a stale
     * message is not left showing while the presenter works.
     */
    private fun checkValidity() {
        KeyboardUtils.hideKeyboardFromView(getBaseActivity(), requireView().findViewById<TextInputEditText>(R.id.textInputAccessCode))
        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAccessCode).error = null
        presenterAccessCode.searchWithAccessCode(requireView().findViewById<TextInputEditText>(R.id.textInputAccessCode).text.toString())
    }

    /**
     * Closes this dialog first, then adds the overview to the parent container with the event, its
     * id and its community flag. The overview gets the same cached events subcomponent that the
     * search subcomponent was built from.
     */
    override fun openEventOverview(event: Event) {
        closeDialog()
        addFragmentToParent(
            parentBaseContainerId,
            EventOverviewFragment.Builder()
                .event(event)
                .eventId(event.id)
                .isCommunity(EventHelper.isEventCommunity(event))
                .eventsSubComponent(
                    getEventsSubComponent()
                ).build()
        )
    }

    override fun closeParentScreen() {
        baseActivity.finishActivity()
    }

    override fun showEditTextError(message: String) {
        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAccessCode).error = message
    }

    override fun showCodeErrorForTimeout(title: String, message: String) {
        EventHelper.showCodeError(dialogManager, title, message)
    }

    /**
     * Hides the keyboard before dismissing, so it does not stay open over the screen underneath.
     */
    override fun closeDialog() {
        KeyboardUtils.hideKeyboard(getBaseActivity())
        dismiss()
    }

    /**
     * Saves hasCommunity; on restore, the setter casts the result to Boolean and writes it back.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variableHolders = super.willSaveVariables()
        variableHolders.add(VariableHolder(hasCommunity, object : OnAsyncSetter<Any> {
            override fun onObjectResult(result: Any) {
                this@AccessCodeDialogFragment.hasCommunity = result as Boolean
            }
        }))
        return variableHolders
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return multiStateFrameLayoutAccessCode
    }

    /**
     * Supplied values go into the fragment's fields after super.build(); anything left unset stays
     * null or false and is filled in lazily later.
     */
    class Builder : BaseDialogFragment.CoreBuilder<Builder, AccessCodeDialogFragment>() {
        private var searchSubComponent: SearchSubComponent? = null
        private var eventsSubComponent: EventsSubComponent? = null
        private var hasCommunity = false
        fun searchSubComponent(searchSubComponent: SearchSubComponent): Builder {
            this.searchSubComponent = searchSubComponent
            return this
        }

        fun eventsSubComponent(eventsSubComponent: EventsSubComponent): Builder {
            this.eventsSubComponent = eventsSubComponent
            return this
        }

        fun hasCommunity(hasCommunity: Boolean): Builder {
            this.hasCommunity = hasCommunity
            return this
        }

        override fun build(): AccessCodeDialogFragment {
            val fragment = super.build()
            fragment.hasCommunity = hasCommunity
            fragment.eventsSubComponent = eventsSubComponent
            fragment.searchSubComponent = searchSubComponent
            return fragment
        }

        override fun initClass(): Class<AccessCodeDialogFragment> {
            return AccessCodeDialogFragment::class.java
        }
    }

    /**
     * Injection goes through the search subcomponent, which may trigger creation of both
     * subcomponents if the Builder supplied neither.
     */
    override fun initDagger() {
        super.initDagger()
        getSearchSubComponent().inject(this)
    }

    /**
     * Created once from HomeActivity's home controller component when the Builder gave none; later
     * calls return the cached instance.
     */
    private fun getEventsSubComponent(): EventsSubComponent {
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent().createEventsSubComponent(EventsModule())
        }
        return eventsSubComponent!!
    }

    /**
     * Derived from the events subcomponent, so a Builder that sets only eventsSubComponent still
     * gets a search component built from it.
     */
    private fun getSearchSubComponent(): SearchSubComponent {
        if (searchSubComponent == null) {
            searchSubComponent = getEventsSubComponent().createSearchSubComponent(SearchModule())
        }
        return searchSubComponent!!
    }
}
