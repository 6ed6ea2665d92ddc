/*
 * Navigation contract of the welcome screen: one call per destination, with provider info for the
 * user info page and a sign-up flag for the password page.
 */
package com.zalviren.carbon.view.welcome

import com.zalviren.carbon.model.entity.ProviderInfo
import com.drarerex.frame.view.activity.BaseActivityView

/**
 * The welcome screen as its presenter sees it: the pages the sign-in flows lead to.
 */
interface WelcomeView : BaseActivityView {

    /**
     * After a finished sign-in: the splash screen decides where the user goes.
     */
    fun goToSplashPage()

    fun goToUserInfoPage(providerInfo: ProviderInfo)

    fun goToPasswordPage(isSignUp: Boolean)
}
