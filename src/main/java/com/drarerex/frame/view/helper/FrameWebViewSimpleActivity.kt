/*
 * Shows caller-supplied HTML body and CSS in a WebView, with optional full screen and orientation
 * control, and a toolbar back button that closes the screen. The nested Builder writes the four
 * values into the launch Intent under fixed keys, and initExtras reads them back with matching
 * defaults. initLayoutFlags and isOverrideOrientation apply the window options. onActivityCreated
 * passes the body and CSS to loadHtml, which merges them into a string-resource template and loads
 * the result with the assets folder as the base URL.
 */
package com.drarerex.frame.view.helper

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred

import butterknife.BindView

import com.drarerex.frame.R
import com.drarerex.frame.R2
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.SimpleToolbarActivity
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityPresenter
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityView

@StabilityInferred(parameters = 0)
class FrameWebViewSimpleActivity : SimpleToolbarActivity<BaseToolbarActivityView,
        BaseToolbarActivityPresenter<BaseToolbarActivityView>>() {

    @BindView(R2.id.toolbarBtnLeft)
    lateinit var imageBack: ImageView
    @BindView(R2.id.webView)
    lateinit var webView: WebView

    private var bodyData: String = ""
    private var cssData: String = ""
    private var overrideOrientation: Boolean = true
    private var fullScreen: Boolean = false

    /**
     * Built-in zoom is on but its on-screen buttons are hidden, so zooming works by pinch only.
     * The cache mode prefers cached copies of resources and goes to the network only when no
     * cached copy exists.
     */
    @Synchronized
    private fun loadHtml(bodyData: String, cssData: String) {
        val webSettings = webView.settings
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.info(TAG, "onPageFinished() called with: view = [$view], url = [$url]")
                // Asks for a new layout pass once the page has loaded, so the view can size itself
                // to the finished content.
                webView.requestLayout()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {}
        webView.setBackgroundColor(ResourceHelper.getColor(R.color.white))
        // bodyData and cssData are passed to the template as its format arguments in that order.
        // Where each one lands depends on the placeholders in that string resource.
        val content = ResourceHelper.getString(R.string.m_universal_html_body, bodyData, cssData)
        // The asset base URL lets relative references in the HTML, such as stylesheets or images,
        // resolve to files under the app's assets. No history URL is kept.
        webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html; charset=utf-8", "UTF-8", null)
    }

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)
        // Missing keys fall back to the same values the Builder starts with: empty strings,
        // orientation override on and full screen off.
        bodyData = extras.getString("bodyData", "")
        cssData = extras.getString("cssData", "")
        overrideOrientation = extras.getBoolean("overrideOrientation", true)
        fullScreen = extras.getBoolean("fullScreen", false)
    }

    override fun initLayoutFlags() {
        super.initLayoutFlags()
        // fullScreen comes from the extras, so initExtras must run before this. The flag is set
        // only when full screen was requested.
        if (fullScreen) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.frame_activity_web_view_simple
    }

    override fun isOverrideOrientation(): Boolean {
        // Returns the value from the launch Intent, which is true unless the Builder set it to
        // false.
        return overrideOrientation
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadHtml(bodyData, cssData)
        imageBack.setOnClickListener { finishActivity() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.info(TAG, "onConfigurationChanged() called with: newConfig = $newConfig")
    }


    @StabilityInferred(parameters = 0)
    class Builder : BaseActivity.CoreBuilder<Builder, FrameWebViewSimpleActivity>() {
        private var overrideOrientation: Boolean = true
        private var fullScreen: Boolean = false
        private var bodyData: String = ""
        private var cssData: String = ""

        fun setOverrideOrientation(willOverrideOrientation: Boolean): Builder {
            overrideOrientation = willOverrideOrientation
            return this
        }

        fun setFullScreen(isFullScreen: Boolean): Builder {
            fullScreen = isFullScreen
            return this
        }

        fun setBodyData(bodyData: String): Builder {
            this.bodyData = bodyData
            return this
        }

        fun setCssData(cssData: String): Builder {
            this.cssData = cssData
            return this
        }

        /**
         * Each key written here must match the key that initExtras reads, or the activity falls
         * back to its default for that value.
         */
        override fun addExtras(extras: Intent): Intent {
            val newIntent = super.addExtras(extras)
            extras.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return newIntent.putExtra("bodyData", bodyData)
                .putExtra("cssData", cssData)
                .putExtra("overrideOrientation", overrideOrientation)
                .putExtra("fullScreen", fullScreen)
        }

        override fun initClass(): Class<FrameWebViewSimpleActivity> {
            return FrameWebViewSimpleActivity::class.java
        }
    }
}
