/*
 * Binds the single state layout field of a LearnMoreToolbarFragment from a root view, and nulls it
 * on unbind. The lookup throws when the id is absent or the view is not a MultiStateFrameLayout.
 */
package com.zalviren.carbon.view.event.learnmore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * ButterKnife binding for LearnMoreToolbarFragment: the views its fields bind, found by id.
 */
public class LearnMoreToolbarFragment_ViewBinding implements Unbinder {
  private LearnMoreToolbarFragment target;

  @UiThread
  public LearnMoreToolbarFragment_ViewBinding(LearnMoreToolbarFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayoutLearnMore = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutLearnMore, "field 'multiStateFrameLayoutLearnMore'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnMoreToolbarFragment target = this.target;
    // The target is dropped before the field is cleared, so a repeated unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayoutLearnMore = null;
  }
}
