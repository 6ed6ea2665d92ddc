/*
 * Sets the web screen's back-button and web-view fields from ids found in a view tree, and nulls
 * them in unbind(). With only the activity given, the search starts at the window's decor view, so
 * the content view has to be in place first. unbind() releases the target before it clears the
 * fields, so a second call throws instead of running again.
 */
package com.drarerex.frame.view.helper;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;

/**
 * Binds the back button and the web view of the HTML screen.
 */
public class FrameWebViewSimpleActivity_ViewBinding implements Unbinder {
    private FrameWebViewSimpleActivity target;

    @UiThread
    public FrameWebViewSimpleActivity_ViewBinding(FrameWebViewSimpleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FrameWebViewSimpleActivity_ViewBinding(FrameWebViewSimpleActivity target, View source) {
        this.target = target;
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.toolbarBtnLeft, "field 'imageBack'", ImageView.class);
        // Throws when the id is absent or is not a WebView; there is no optional binding here.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrameWebViewSimpleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any later call.
        this.target = null;

        target.imageBack = null;
        target.webView = null;
    }
}
