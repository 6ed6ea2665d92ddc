/*
 * A dialog fragment whose only content is a SingleSignOnWebViewFragment created together with the
 * dialog. onViewCreated places that child in frameSingleSignOn, and the child's removal callback
 * dismisses the dialog. ssoUser forwards the child's Single, so callers never reach the child
 * directly.
 */
package com.zalviren.carbon.view.welcome.sso

import android.os.Bundle
import android.view.View
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.SSOUser
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment
import io.reactivex.rxjava3.core.Single

/**
 * Full-screen dialog holding the single sign-on web page. The page's user arrives through
 * ssoUser; the dialog closes itself once the page removes itself (signed in, failed or cancelled).
 */
class SingleSignOnFragment : SimpleDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>>() {

    /**
     * Built once per dialog instance, so every ssoUser read and the later addFragment refer to the
     * same child.
     */
    private val webViewFragment: SingleSignOnWebViewFragment = SingleSignOnWebViewFragment.Builder()
            .onRemoveCallback(object : OnAsyncSetter<Any> {
                override fun onVoid() {
                    // Allowing state loss lets the close go through even after the host has saved
                    // its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss()
                }
            })
            .build()

    /**
     * The user the web page hands back; subscribe before the page answers (the page's source is
     * hot).
     */
    val ssoUser: Single<SSOUser>
        get() = webViewFragment.getSSOUser()

    override fun initLayoutId(): Int = R.layout.fragment_single_sign_on

    override fun initDialogStyle(): Int = R.style.CarbonDialogFragmentStyle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, which has set up the view holding frameSingleSignOn.
        addFragment(R.id.frameSingleSignOn, webViewFragment)
    }

    class Builder : BaseDialogFragment.CoreBuilder<Builder, SingleSignOnFragment>() {

        override fun initClass(): Class<SingleSignOnFragment> = SingleSignOnFragment::class.java
    }
}
