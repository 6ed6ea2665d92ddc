/*
 * View contract of the forgot-password page, adding nothing to the toolbar fragment view.
 */
package com.zalviren.carbon.view.welcome.forgot

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView

interface ForgotPasswordFragmentView : BaseToolbarFragmentView
