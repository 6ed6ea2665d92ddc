/*
 * Binds the title text and multi-state layout fields of ExList2Fragment from a root view the
 * caller passes, usually the fragment's inflated view, and nulls them in unbind(). Both ids are
 * required, and a missing or mistyped view throws with the field name. unbind() releases its
 * target first, so it works only once.
 */
package com.drarerex.sample.view.general;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the sample list's title and its multi-state layout from fragment_base_list.
 */
public class ExList2Fragment_ViewBinding implements Unbinder {
    private ExList2Fragment target;

    @UiThread
    public ExList2Fragment_ViewBinding(ExList2Fragment target, View source) {
        this.target = target;
        // Looked up under the given root only, so the root must contain both ids.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExList2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind() fails at the check above.
        this.target = null;

        target.titleTv = null;
        target.multiStateFrameLayout = null;
    }
}
