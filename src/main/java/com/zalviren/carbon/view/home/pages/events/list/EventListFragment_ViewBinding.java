/*
 * Assigns the fragment's RecyclerView and multi-state layout from the inflated view and releases
 * both on unbind. The fields hold views only between construction and unbind.
 */
package com.zalviren.carbon.view.home.pages.events.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the list and the multi-state layout of every event list fragment.
 */
public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  @UiThread
  public EventListFragment_ViewBinding(EventListFragment target, View source) {
    this.target = target;

    // Both ids must be in the fragment's layout with these types, or construction throws.
    target.recyclerEventList = Utils.findRequiredViewAsType(source, R.id.recyclerEventList, "field 'recyclerEventList'", RecyclerView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListFragment target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerEventList = null;
    target.multiStateFrameLayout = null;
  }
}
