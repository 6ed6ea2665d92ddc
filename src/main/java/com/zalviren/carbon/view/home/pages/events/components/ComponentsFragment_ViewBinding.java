/*
 * Binds the fragment's recycler view, page indicator and multi-state layout from the inflated view
 * when constructed. unbind clears those fields so the fragment keeps no views once it is unbound.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.FrameCirclePageIndicator;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * ButterKnife binding for ComponentsFragment: the views its fields bind, found by id.
 */
public class ComponentsFragment_ViewBinding implements Unbinder {
  private ComponentsFragment target;

  @UiThread
  public ComponentsFragment_ViewBinding(ComponentsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circlePageIndicator'", FrameCirclePageIndicator.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComponentsFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.circlePageIndicator = null;
    target.multiStateFrameLayout = null;
  }
}
