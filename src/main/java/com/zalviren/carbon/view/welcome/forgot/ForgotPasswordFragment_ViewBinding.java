/*
 * Implements Unbinder directly, with no base binding: the constructor looks up one required view
 * on the source and stores it on the fragment, and unbind clears it once.
 */
package com.zalviren.carbon.view.welcome.forgot;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the multi-state layout that wraps the page.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    private ForgotPasswordFragment target;

    @UiThread
    public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
        this.target = target;
        // Fails at once if the layout has no view with this id or that view is not a
        // MultiStateFrameLayout.
        target.multiStateFrameLayoutForgotPassword = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutForgotPassword, "field 'multiStateFrameLayoutForgotPassword'", MultiStateFrameLayout.class);
    }

    /**
     * Subclasses that override unbind must call this one, or the fragment keeps its reference to
     * the layout.
     */
    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiStateFrameLayoutForgotPassword = null;
    }
}
