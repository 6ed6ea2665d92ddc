/*
 * Presenter contract of the forgot-password page; its one action is the reset request for a given
 * email.
 */
package com.zalviren.carbon.view.welcome.forgot

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter

interface ForgotPasswordFragmentPresenter : BaseToolbarFragmentPresenter<ForgotPasswordFragmentView> {

    /**
     * Asks the backend to send a reset mail to the (checked) email.
     */
    fun executeResetPassword(email: String)
}
