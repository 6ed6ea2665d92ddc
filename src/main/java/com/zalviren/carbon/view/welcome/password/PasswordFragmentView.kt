package com.zalviren.carbon.view.welcome.password

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView

/**
 * The password step: it only reports input to its presenter.
 */
interface PasswordFragmentView : BaseToolbarFragmentView
