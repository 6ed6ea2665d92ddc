/*
 * Presenter contract of the password step; its one action carries the email, the password and a
 * flag telling a sign-up from a sign-in.
 */
package com.zalviren.carbon.view.welcome.password

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter

interface PasswordFragmentPresenter : BaseToolbarFragmentPresenter<PasswordFragmentView> {

    /**
     * Hands the checked email and password on to the welcome flow, for a sign-in or a sign-up.
     */
    fun executeFirebase(email: String, password: String, isSignUp: Boolean)
}
