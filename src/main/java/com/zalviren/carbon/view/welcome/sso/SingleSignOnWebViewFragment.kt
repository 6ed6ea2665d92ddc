/*
 * Shows a single sign-on page in a web view and turns the page's JavaScript callbacks into one
 * RxJava Single of the signed-in user. onCreate builds the page URL from string resources, and
 * onViewCreated exposes the bridge to the page as "Android". The bridge pushes a parsed user or an
 * error into a shared PublishProcessor, which getSSOUser reads, removing the fragment once a
 * result arrives.
 */
package com.zalviren.carbon.view.welcome.sso

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.SSOUser
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.exception.OnPurposeException
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.helper.WebViewFragment
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.PublishProcessor

class SingleSignOnWebViewFragment :
    WebViewFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {
    /**
     * A PublishProcessor keeps no past items, so getSSOUser must be subscribed before the page
     * calls back, or the user or error is lost.
     */
    private val source = PublishProcessor.create<SSOUser>()
    private var onRemoveCallback: OnAsyncSetter<*>? = null

    fun getSSOUser(): Single<SSOUser> =
        source.toObservable()
            .firstOrError()
            .doOnError {
                // On cancel, the error comes from removeWebViewFragment itself, which has already
                // run, so it is not called again.
                if (isUserCancelled) return@doOnError
                removeWebViewFragment()
            }
            .doOnSuccess { removeWebViewFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUrl(
            ResourceHelper.getString(R.string.sso_redirect_url)
                    + "?apiKey=" + ResourceHelper.getString(R.string.sso_api_key)
                    + "&providerId=" + ResourceHelper.getString(R.string.sso_provider_id)
                    + "&authDomain=" + ResourceHelper.getString(R.string.sso_auth_domain)
        )
    }

    override fun onErrorState(errorText: String) {
        super.onErrorState(errorText)
        // A page load error ends the Single with a RuntimeException carrying the error text.
        source.onError(RuntimeException(errorText))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.addJavascriptInterface(SingleSignOnWebAppInterface(), "Android")
    }

    override fun removeWebViewFragment() {
        super.removeWebViewFragment()
        // This cancel error is what ends getSSOUser's Single when the user backs out.
        if (isUserCancelled) {
            source.onError(RuntimeException("User has been cancelled"))
        }
        onRemoveCallback?.onVoid()
    }

    inner class SingleSignOnWebAppInterface {
        @JavascriptInterface
        fun onError(message: String) {
            source.onError(OnPurposeException(message))
        }

        @JavascriptInterface
        fun onTokenReceived(token: String) {
            // The token string is parsed as JSON with the app's Gson instance into an SSOUser.
            val user = CarbonApp.getInstance().gsonInstance.fromJson(
                token,
                SSOUser::class.java
            )
            // firstOrError takes this item, so the following onComplete only closes the processor.
            source.onNext(user)
            source.onComplete()
        }
    }

    class Builder : WebBuilder<Builder, SingleSignOnWebViewFragment>() {
        private var onRemoveCallback: OnAsyncSetter<*>? = null

        override fun initClass(): Class<SingleSignOnWebViewFragment> {
            return SingleSignOnWebViewFragment::class.java
        }

        fun onRemoveCallback(onRemoveCallback: OnAsyncSetter<*>?): Builder {
            this.onRemoveCallback = onRemoveCallback
            return this
        }

        override fun build(): SingleSignOnWebViewFragment {
            return super.build().apply {
                // The callback is copied onto the fragment from super.build() so that
                // removeWebViewFragment can call it.
                this.onRemoveCallback = this@Builder.onRemoveCallback
            }
        }
    }
}
