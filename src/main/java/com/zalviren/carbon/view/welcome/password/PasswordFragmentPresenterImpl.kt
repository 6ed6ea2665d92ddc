/*
 * Keeps no state and makes no network call itself: its only work is forwarding the password step's
 * input as one event.
 */
package com.zalviren.carbon.view.welcome.password

import com.zalviren.carbon.model.event.FirebaseEmailEvent
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl

/**
 * Posts the email and password on the event bus, where the welcome presenter signs in (or goes on
 * to the user info page for a sign-up).
 */
class PasswordFragmentPresenterImpl : BaseToolbarFragmentPresenterImpl<PasswordFragmentView>(), PasswordFragmentPresenter {

    /**
     * Posting returns at once; success or failure is up to whichever subscriber receives
     * FirebaseEmailEvent.
     */
    override fun executeFirebase(email: String, password: String, isSignUp: Boolean) {
        eventBusManager.post(FirebaseEmailEvent(email, password, isSignUp))
    }
}
