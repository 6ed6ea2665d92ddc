/*
 * Shows a dialog that asks for an access code and hands the entered code to a JoinButtonListener.
 * The description text depends on the community flag, and the submit button is enabled only while
 * the field holds non-blank text. The submit button and the keyboard's done or enter action both
 * call join. join requests the dismissal, reads the field and then calls the listener. The Builder
 * copies the flag and the listener onto the new instance, and willSaveVariables carries the flag
 * across state restoration.
 */
package com.zalviren.carbon.view.home.pages.events.eventcode.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView

import com.zalviren.carbon.R
import com.google.android.material.textfield.TextInputEditText
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment

import io.intercom.android.sdk.utilities.SimpleTextWatcher

class EventCodeDialogFragment : SimpleDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>>() {

    /**
     * Selects which description string initViews shows; it is set by the Builder and restored
     * through the setter registered in willSaveVariables.
     */
    private var isCommunity = false
    /**
     * When this is null, join only dismisses the dialog and the entered code goes nowhere.
     */
    private var joinButtonListener: EventCodeDialogFragment.JoinButtonListener? = null

    override fun initDialogStyle(): Int = R.style.CarbonDialogFragmentStyle

    override fun initLayoutId(): Int = R.layout.fragment_dialog_access_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        // The view is non-null here because initViews runs from onViewCreated, after super has
        // finished.
        view!!.findViewById<TextView>(R.id.textDescription).text = ResourceHelper.getString(if (isCommunity) R.string.access_code_description_with_community else R.string.access_code_description)

        view!!.findViewById<Button>(R.id.btnSubmit).setOnClickListener { this.join() }
        view!!.findViewById<Button>(R.id.btnCancel).setOnClickListener { dismiss() }

        val textInputAccessCode = view!!.findViewById<TextInputEditText>(R.id.textInputAccessCode)

        // Re-evaluated on each edit: typing "  " leaves submit disabled, while " a" enables it.
        textInputAccessCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(text, start, before, count)

                view!!.findViewById<Button>(R.id.btnSubmit).isEnabled = TextUtilsFrame.isNotBlank(text)
            }
        })

        textInputAccessCode.imeOptions = EditorInfo.IME_ACTION_DONE
        // IME_NULL is the action id reported for a hardware enter key, so both enter and the soft
        // keyboard's done button submit. Returning true consumes the action.
        textInputAccessCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                join()
                true
            } else {
                false
            }
        }
        // Assigning the array replaces any filters already on the field; AllCaps turns typed
        // "abc1" into "ABC1" before it reaches the listener.
        textInputAccessCode.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
    }

    private fun join() {
        // dismissAllowingStateLoss does not throw when the host state has already been saved,
        // which can happen if enter is pressed late.
        dismissAllowingStateLoss()

        val text = view!!.findViewById<TextInputEditText>(R.id.textInputAccessCode).text.toString()

        // Exceptions thrown by the listener are logged and swallowed, so a failing join handler
        // cannot crash the click or editor callback.
        try {
            joinButtonListener?.onJoinClicked(text)
        } catch (e: Exception) {
            Logger.error(TAG, "join: ", e)
        }
    }

    /**
     * Keeps the community flag in the saved state, so a recreated dialog shows the same description.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variableHolderList = super.willSaveVariables()

        // The current flag is stored with a setter that casts the restored value back to Boolean
        // and writes it onto this fragment.
        variableHolderList.add(VariableHolder(isCommunity, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { this@EventCodeDialogFragment.isCommunity = input as Boolean } }))

        return variableHolderList
    }

    /**
     * Callback that receives the code exactly as typed, after upper-casing and without trimming.
     */
    interface JoinButtonListener {
        fun onJoinClicked(joinCode: String)
    }

    /**
     * Fluent builder. Each setter returns the same Builder, and values are held here until build
     * applies them.
     */
    class Builder : BaseDialogFragment.CoreBuilder<Builder, EventCodeDialogFragment>() {

        private var isCommunity = false
        private var joinButtonListener: EventCodeDialogFragment.JoinButtonListener? = null

        override fun initClass(): Class<EventCodeDialogFragment> {
            return EventCodeDialogFragment::class.java
        }

        fun isCommunity(isCommunity: Boolean): Builder {
            this.isCommunity = isCommunity
            return this
        }

        fun joinButtonListener(joinButtonListener: EventCodeDialogFragment.JoinButtonListener): Builder {
            this.joinButtonListener = joinButtonListener
            return this
        }

        /**
         * Options are copied onto the instance rather than into arguments; the saved state keeps
         * the community flag, but the listener is lost if the system recreates the fragment.
         */
        override fun build(): EventCodeDialogFragment {
            val fragment = super.build()

            fragment.isCommunity = isCommunity
            fragment.joinButtonListener = joinButtonListener

            return fragment
        }

    }

}
