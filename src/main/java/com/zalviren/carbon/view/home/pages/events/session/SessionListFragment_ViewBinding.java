/*
 * Binds the session list screen in two levels. The base binding fills the title and the list, then
 * this class adds the state layout. unbind releases this class's field first and the base fields
 * last, the reverse of the binding order.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import android.view.View;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment_ViewBinding;

/**
 * Binds the state layout of the session list, after the list views bound by the base binding.
 */
public class SessionListFragment_ViewBinding extends BaseSessionListFragment_ViewBinding {
    private SessionListFragment target;

    @UiThread
    public SessionListFragment_ViewBinding(SessionListFragment target, View source) {
        super(target, source);

        this.target = target;
        // Required: the session list layout must define this id itself, or binding throws before
        // the fragment can use the field.
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SessionListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiStateFrameLayout = null;

        super.unbind();
    }
}
