/*
 * Finds the rating row's compose container, count text and rate view in a source view, stores them
 * on the RatingRowView, and clears them on unbind.
 */
package com.zalviren.carbon.provider.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.compose.ui.platform.ComposeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the rating row's compose container, count label and clickable rate view.
 */
public class RatingRowView_ViewBinding implements Unbinder {
    private RatingRowView target;

    /**
     * For a row that is its own root: the row itself is searched for the three ids.
     */
    @UiThread
    public RatingRowView_ViewBinding(RatingRowView target) {
        this(target, target);
    }

    @UiThread
    public RatingRowView_ViewBinding(RatingRowView target, View source) {
        this.target = target;
        target.composeRatingContainer = Utils.findRequiredViewAsType(source, R.id.composeRatingContainer, "field 'composeRatingContainer'", ComposeView.class);
        target.textRatingCount = Utils.findRequiredViewAsType(source, R.id.textRatingCount, "field 'textRatingCount'", TextView.class);
        // Looked up as a plain View, so the id must exist but any view type is accepted.
        target.relativeRateView = Utils.findRequiredView(source, R.id.relativeRateView, "field 'relativeRateView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RatingRowView target = this.target;
        // Unbinding a second time throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.composeRatingContainer = null;
        target.textRatingCount = null;
        target.relativeRateView = null;
    }
}
