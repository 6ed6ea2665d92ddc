/*
 * Binds the fragment's multi-state layout and web-view fields from a given root view and nulls
 * them in unbind(). It has no window-based constructor, so the caller passes the fragment's
 * inflated view. Both lookups are required and throw when an id is missing. After unbind() the
 * target is gone, so calling it again throws.
 */
package com.drarerex.frame.view.helper;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;

/**
 * Binds the web page and the multi-state layout around it from fragment_web_view.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    @UiThread
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;
        // Throws with the field name if the id is missing or the view is not a
        // MultiStateFrameLayout.
        target.msflWebView = Utils.findRequiredViewAsType(source, R.id.msflWebView, "field 'msflWebView'", MultiStateFrameLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wWebView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msflWebView = null;
        target.webView = null;
    }
}
