/*
 * Binds the feed's list and state layout into the fragment's fields by id, and clears them once on
 * unbind.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * ButterKnife binding for WhatsUpFragment: the views its fields bind, found by id.
 */
public class WhatsUpFragment_ViewBinding implements Unbinder {
  private WhatsUpFragment target;

  @UiThread
  public WhatsUpFragment_ViewBinding(WhatsUpFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The state layout's id is container_multi_state_frame, unlike the wall list's
    // multi_state_frame_layout, though both fill a field named multiStateFrameLayout.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_multi_state_frame, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsUpFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multiStateFrameLayout = null;
  }
}
