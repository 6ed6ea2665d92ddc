/*
 * Shows a reminder-time picker dialog and reports the chosen ReminderOption to a
 * ReminderSelectionListener. The Builder puts the offered options, the listener and the current
 * choice straight into the fragment's fields. When the view is created, initViews shows only the
 * offered timed buttons and wires every button to executeClick. A click briefly locks the buttons,
 * leaves only the picked one checked and, after a short main-thread delay, calls
 * retrieveReminderOption. That method dismisses the dialog and then calls the listener. Only the
 * option list is kept across state restore.
 */
package com.zalviren.carbon.view.home.pages.events.reminder.dialog

import android.os.Bundle
import android.view.View

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.enums.ReminderOption
import com.zalviren.carbon.provider.widget.ReminderButton
import com.drarerex.frame.extension.hide
import com.drarerex.frame.extension.show
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

import java.util.concurrent.TimeUnit

class SessionReminderDialogFragment : SimpleDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>>() {
    /**
     * Decides which of the fifteen, thirty and sixty minute buttons are shown. Build sets it, and
     * so does the restore setter in willSaveVariables; when it is null, onViewCreated logs and
     * dismisses before touching any view.
     */
    private var reminderOptions: List<ReminderOption>? = null
    private var reminderSelectionListener: ReminderSelectionListener? = null
    /**
     * Null means no choice has been made yet, which makes the dialog non-cancelable; otherwise
     * initViews pre-checks the matching button.
     */
    private var currentReminderOption: ReminderOption? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_dialog_reminder
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! on the next call is only reached after this check passes.
        if (reminderOptions == null) {
            Logger.log(TAG, "onViewCreated: reminderOptions is null: $reminderOptions")
            dismiss()
            return
        }
        initViews(reminderOptions!!, currentReminderOption)
    }

    /**
     * Runs at the start of every click, so no further button click can queue a second delayed
     * report while one is pending.
     */
    private fun disableAll() {
        requireView().findViewById<ReminderButton>(R.id.btnFifteenMinutes).isEnabled = false
        requireView().findViewById<ReminderButton>(R.id.btnThirtyMinutes).isEnabled = false
        requireView().findViewById<ReminderButton>(R.id.btnSixtyMinutes).isEnabled = false
        requireView().findViewById<ReminderButton>(R.id.btnNoReminder).isEnabled = false
    }

    /**
     * Unchecks every button except the picked one, leaving that button's own state untouched, then
     * reports after 500 ms. Example: the current option is THIRTY_MIN and the user taps sixty; the
     * fifteen, thirty and none buttons are unchecked, and half a second later
     * retrieveReminderOption receives SIXTY_MIN.
     */
    private fun executeClick(option: ReminderOption) {
        disableAll()
        // Picking the option already in effect dismisses at once, but the method goes on and still
        // schedules the timer below.
        if (currentReminderOption === option) {
            dismissAllowingStateLoss()
        }
        if (option != ReminderOption.FIFTEEN_MIN) {
            requireView().findViewById<ReminderButton>(R.id.btnFifteenMinutes).setChecked(false)
        }
        if (option != ReminderOption.THIRTY_MIN) {
            requireView().findViewById<ReminderButton>(R.id.btnThirtyMinutes).setChecked(false)
        }
        if (option != ReminderOption.SIXTY_MIN) {
            requireView().findViewById<ReminderButton>(R.id.btnSixtyMinutes).setChecked(false)
        }
        if (option != ReminderOption.NO_REMINDER) {
            requireView().findViewById<ReminderButton>(R.id.btnNoReminder).setChecked(false)
        }
        // Let the new selection show briefly before reporting it
        addDisposable(Completable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribeWith(object : FrameCompletableObserver() {
                // The timer was created on AndroidSchedulers.mainThread(), so this runs on the UI
                // thread and can dismiss the fragment and call the listener directly.
                override fun onComplete() {
                    super.onComplete()
                    retrieveReminderOption(option)
                }
            }))
    }

    private fun initButton(reminderButton: ReminderButton, visible: Boolean) {
        if (visible) {
            reminderButton.show()
        } else {
            reminderButton.hide()
        }
    }

    /**
     * Only the three timed buttons depend on the list; btnNoReminder is never hidden here, so it
     * stays available whatever the list holds. Example: with [FIFTEEN_MIN, SIXTY_MIN], only
     * btnThirtyMinutes is hidden.
     */
    private fun initViews(reminderOptions: List<ReminderOption>, currentReminderOption: ReminderOption?) {
        val btnFifteenMinutes = requireView().findViewById<ReminderButton>(R.id.btnFifteenMinutes)
        initButton(btnFifteenMinutes, reminderOptions.contains(ReminderOption.FIFTEEN_MIN))
        val btnThirtyMinutes = requireView().findViewById<ReminderButton>(R.id.btnThirtyMinutes)
        initButton(btnThirtyMinutes, reminderOptions.contains(ReminderOption.THIRTY_MIN))
        val btnSixtyMinutes = requireView().findViewById<ReminderButton>(R.id.btnSixtyMinutes)
        initButton(btnSixtyMinutes, reminderOptions.contains(ReminderOption.SIXTY_MIN))
        requireView().findViewById<ReminderButton>(R.id.btnFifteenMinutes).setOnClickListener { executeClick(ReminderOption.FIFTEEN_MIN) }
        requireView().findViewById<ReminderButton>(R.id.btnThirtyMinutes).setOnClickListener { executeClick(ReminderOption.THIRTY_MIN) }
        requireView().findViewById<ReminderButton>(R.id.btnSixtyMinutes).setOnClickListener { executeClick(ReminderOption.SIXTY_MIN) }
        requireView().findViewById<ReminderButton>(R.id.btnNoReminder).setOnClickListener { executeClick(ReminderOption.NO_REMINDER) }

        // Without a prior choice, back press and outside taps cannot close the dialog, so it ends
        // through a button or the null guard in onViewCreated.
        if (currentReminderOption != null) {
            when (currentReminderOption) {
                ReminderOption.FIFTEEN_MIN -> requireView().findViewById<ReminderButton>(R.id.btnFifteenMinutes).setChecked(true)
                ReminderOption.THIRTY_MIN -> requireView().findViewById<ReminderButton>(R.id.btnThirtyMinutes).setChecked(true)
                ReminderOption.SIXTY_MIN -> requireView().findViewById<ReminderButton>(R.id.btnSixtyMinutes).setChecked(true)
                ReminderOption.NO_REMINDER -> requireView().findViewById<ReminderButton>(R.id.btnNoReminder).setChecked(true)
                else -> {}
            }

            // Allow the user to dismiss this dialog
            isCancelable = true
        } else {
            // Make it to where the user have to make a selection
            isCancelable = false
        }
    }

    /**
     * Values are assigned to the fragment after super.build() returns it; of the three, only
     * reminderOptions is also registered in willSaveVariables.
     */
    class Builder : BaseDialogFragment.CoreBuilder<Builder, SessionReminderDialogFragment>() {
        private var reminderOptions: List<ReminderOption>? = null
        private var reminderSelectionListener: ReminderSelectionListener? = null
        private var currentReminderOption: ReminderOption? = null

        fun setReminderOptions(reminderOptions: List<ReminderOption>): Builder {
            this.reminderOptions = reminderOptions
            return this
        }

        fun reminderSelectionListener(reminderSelectionListener: ReminderSelectionListener): Builder {
            this.reminderSelectionListener = reminderSelectionListener
            return this
        }

        fun currentReminderOption(reminderOption: ReminderOption): Builder {
            this.currentReminderOption = reminderOption
            return this
        }

        override fun build(): SessionReminderDialogFragment {
            val sessionReminderDialogFragment: SessionReminderDialogFragment = super.build()
            sessionReminderDialogFragment.reminderOptions = reminderOptions
            sessionReminderDialogFragment.reminderSelectionListener = reminderSelectionListener
            sessionReminderDialogFragment.currentReminderOption = currentReminderOption
            return sessionReminderDialogFragment
        }

        override fun initClass(): Class<SessionReminderDialogFragment> {
            return SessionReminderDialogFragment::class.java
        }
    }

    /**
     * Dismisses first and notifies second. A null listener drops the choice silently, and an
     * exception thrown by the listener is logged rather than passed on to the timer callback.
     */
    fun retrieveReminderOption(option: ReminderOption) {
        dismissAllowingStateLoss()
        try {
            if (reminderSelectionListener != null) {
                reminderSelectionListener!!.onReminderSelect(option)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "retrieveReminderOption: ", e)
        }
    }

    /**
     * Adds reminderOptions to the base holders; the setter writes it back when state is restored.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variableHolders: MutableList<VariableHolder> = super.willSaveVariables()
        variableHolders.add(VariableHolder(reminderOptions, object : OnAsyncSetter<Any> {
            override fun onObjectResult(result: Any) {
                // A restored list is kept only if every element is a ReminderOption. For example,
                // three items of which two are options filter to size 2 and 2 ≠ 3, so the field
                // becomes null and onViewCreated dismisses; a non-list result leaves the field
                // unchanged.
                if (result is List<*>) {
                    reminderOptions = result.filterIsInstance<ReminderOption>()
                        .let { if (it.size == result.size) it else null }
                }
            }
        }))
        return variableHolders
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface ReminderSelectionListener {
        fun onReminderSelect(reminderOption: ReminderOption)
    }
}
