/*
 * Looks up the web view and the text view of a DescriptionView by id and assigns them to its
 * fields. unbind() clears those fields and the stored target. The one-argument constructor
 * searches the target's own view tree.
 */
package com.drarerex.frame.provider.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;

/**
 * Binds the description's web view and text view, and clears them again in unbind().
 */
public class DescriptionView_ViewBinding implements Unbinder {
    private DescriptionView target;

    @UiThread
    public DescriptionView_ViewBinding(DescriptionView target) {
        this(target, target);
    }

    @UiThread
    public DescriptionView_ViewBinding(DescriptionView target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type, so a
        // layout without these views fails at bind time.
        target.webOverview = Utils.findRequiredViewAsType(source, R.id.web_overview, "field 'webOverview'", WebView.class);
        target.textOverview = Utils.findRequiredViewAsType(source, R.id.text_overview, "field 'textOverview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DescriptionView target = this.target;
        // A second unbind() throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webOverview = null;
        target.textOverview = null;
    }
}
